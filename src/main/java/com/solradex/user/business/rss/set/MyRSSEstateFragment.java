/*
 * Estate subscription page built on the shared base fragment. It supplies an estate presenter and
 * an estate list adapter, and starts in the empty-state view. When the activity's add button is
 * pressed, it opens the estate add/edit screen.
 */
package com.solradex.user.business.rss.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.solradex.user.bridge.iui.IRSSEstateUi;
import com.solradex.user.bridge.presenter.MyRSSBasePresenter;
import com.solradex.user.bridge.presenter.MyRSSEstatePresenter;
import com.solradex.user.business.rss.adapter.MyRSSEstateAdapter;
import com.solradex.user.business.rss.model.MyRSSEstateItemModel;
import com.solradex.user.business.rss.set.add.LFAddEditEstateRSSActivity;

import java.util.List;

public class MyRSSEstateFragment extends MyRSSBaseFragment<MyRSSEstateItemModel, MyRSSEstateAdapter.ViewHolder, IRSSEstateUi> implements IRSSEstateUi {

    /**
     * The activity calls this with null bundles; only the default fragment class is given.
     */
    public static MyRSSBaseFragment getIns(Bundle mainBundle, Bundle defaultBundle, Class<? extends Fragment> defaultFragmentClazz) {
        MyRSSBaseFragment fragment = new MyRSSEstateFragment();
        fragment.setArguments(mainBundle);
        fragment.setNoDataDefaultView(defaultBundle, defaultFragmentClazz);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "订阅小区";
    }

    /**
     * Shadows the base class's private presenter field; both end up holding the object created
     * below.
     */
    MyRSSBasePresenter<MyRSSEstateItemModel,IRSSEstateUi> mPresenter;
    @Override
    public MyRSSBasePresenter<MyRSSEstateItemModel, IRSSEstateUi> intiRSSPresenter() {
        // The fragment passes itself as the IRSSEstateUi view for the presenter.
        mPresenter = new MyRSSEstatePresenter(this);
        return mPresenter;
    }

    @Override
    public RecyclerView.Adapter<MyRSSEstateAdapter.ViewHolder> getAdapter(List<MyRSSEstateItemModel> mListData) {
        return new MyRSSEstateAdapter(getActivity(),mListData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super so the views and child fragment manager are ready; the page opens in
        // the empty state.
        this.showDefaultView();
    }

    @Override
    public void addRSS() {
        super.addRSS();
        // Launched after the base class logs the call; no extras are passed.
        startActivity(new Intent(getActivity(), LFAddEditEstateRSSActivity.class));
    }
}
