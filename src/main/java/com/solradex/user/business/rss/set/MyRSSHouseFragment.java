/*
 * House subscription page built on the shared base fragment. It supplies a house presenter and a
 * house list adapter, and starts in the empty-state view. It does not override addRSS, so a press
 * on the add button only logs. As page 2 in the activity, it also hides that button.
 */
package com.solradex.user.business.rss.set;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.solradex.user.bridge.iui.IRSSHouseUi;
import com.solradex.user.bridge.presenter.MyRSSBasePresenter;
import com.solradex.user.bridge.presenter.MyRSSHousePresenter;
import com.solradex.user.business.rss.adapter.MyRSSHouseAdapter;
import com.solradex.user.business.rss.model.MyRSSHouseItemModel;

import java.util.List;

public class MyRSSHouseFragment extends MyRSSBaseFragment<MyRSSHouseItemModel, MyRSSHouseAdapter.ViewHolder, IRSSHouseUi> implements IRSSHouseUi {

    /**
     * Same factory shape as the other pages. Arguments and the empty-state class are stored before
     * the fragment is attached.
     */
    public static MyRSSBaseFragment getIns(Bundle mainBundle, Bundle defaultBundle, Class<? extends Fragment> defaultFragmentClazz) {
        MyRSSBaseFragment fragment = new MyRSSHouseFragment();
        fragment.setArguments(mainBundle);
        fragment.setNoDataDefaultView(defaultBundle, defaultFragmentClazz);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "订阅房源";
    }

    MyRSSBasePresenter<MyRSSHouseItemModel,IRSSHouseUi> mPresenter;
    @Override
    public MyRSSBasePresenter<MyRSSHouseItemModel, IRSSHouseUi> intiRSSPresenter() {
        // The fragment passes itself as the IRSSHouseUi view for the presenter.
        mPresenter = new MyRSSHousePresenter(this);
        return mPresenter;
    }

    @Override
    public RecyclerView.Adapter<MyRSSHouseAdapter.ViewHolder> getAdapter(List<MyRSSHouseItemModel> mListData) {
        return new MyRSSHouseAdapter(getActivity(),mListData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super so the views and child fragment manager are ready; the page opens in
        // the empty state.
        this.showDefaultView();
    }
}
