/*
 * Area subscription page built on the shared base fragment. It supplies an area presenter and an
 * area list adapter, and starts in the empty-state view. When the activity's add button is
 * pressed, it opens the area add/edit screen.
 */
package com.solradex.user.business.rss.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.solradex.user.bridge.iui.IRSSAreaUi;
import com.solradex.user.bridge.presenter.MyRSSAreaPresenter;
import com.solradex.user.bridge.presenter.MyRSSBasePresenter;
import com.solradex.user.business.rss.adapter.MyRSSAreaAdapter;
import com.solradex.user.business.rss.model.MyRSSAreaItemModel;
import com.solradex.user.business.rss.set.add.LFAddEditAreaRSSActivity;

import java.util.List;

public class MyRSSAreaFragment extends MyRSSBaseFragment<MyRSSAreaItemModel, MyRSSAreaAdapter.ViewHolder, IRSSAreaUi> implements IRSSAreaUi {
    public MyRSSAreaFragment() {
    }

    /**
     * Factory used by the activity. The default bundle and class are only stored here; the
     * empty-state fragment is built later, in showDefaultView.
     */
    public static MyRSSBaseFragment getIns(Bundle mainBundle, Bundle defaultBundle, Class<? extends Fragment> defaultFragmentClazz) {
        MyRSSBaseFragment fragment = new MyRSSAreaFragment();
        fragment.setArguments(mainBundle);
        fragment.setNoDataDefaultView(defaultBundle, defaultFragmentClazz);
        return fragment;
    }


    @Override
    public String getTitle() {
        return "订阅区域";
    }

    MyRSSBasePresenter<MyRSSAreaItemModel,IRSSAreaUi> mPresenter;
    @Override
    public MyRSSBasePresenter<MyRSSAreaItemModel, IRSSAreaUi> intiRSSPresenter() {
        // Kept in this field and also returned; the base class stores the returned value in its
        // own field.
        mPresenter = new MyRSSAreaPresenter(this);
        return mPresenter;
    }

    @Override
    public RecyclerView.Adapter<MyRSSAreaAdapter.ViewHolder> getAdapter(List<MyRSSAreaItemModel> mListData) {
        return new MyRSSAreaAdapter(getActivity(),mListData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base setup, so the root view already exists and the empty-state child
        // fragment can be added.
        this.showDefaultView();
    }

    @Override
    public void addRSS() {
        super.addRSS();
        // Runs after the base log call; the add/edit screen starts with no extras.
        startActivity(new Intent(getActivity(), LFAddEditAreaRSSActivity.class));
    }
}
