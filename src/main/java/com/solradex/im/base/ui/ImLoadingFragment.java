/*
 * Wraps a subclass's content in an inflated loading layout. onCreateView inflates the layout and
 * lets the subclass add its views into it, then calls onLoadFinish on it, then lets the subclass
 * wire up those views. onActivityCreated later calls showProgress on the same layout.
 * getLoadingLayoutList exposes that one layout as a ViewServiceListener.
 */
package com.solradex.im.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.im.R;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ImLoadingFragment extends LFBaseServiceFragment {

    /**
     * Assigned only in onCreateView; before that the getter returns null and onActivityCreated
     * would fail on it.
     */
    private LFLoadingLayout mBaseLoadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBaseLoadingLayout = (LFLoadingLayout) inflater.inflate(R.layout.fragment_im_loading_fragment, container, false);
        onCreateChildView(inflater, mBaseLoadingLayout);
        mBaseLoadingLayout.onLoadFinish();
        initChildView(mBaseLoadingLayout);
        return mBaseLoadingLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBaseLoadingLayout.showProgress();
    }

    public abstract void onCreateChildView(LayoutInflater inflater, ViewGroup viewGroup);

    public abstract void initChildView(View containerView);


    public LFLoadingLayout getBaseLoadingLayout() {
        return mBaseLoadingLayout;
    }

    /**
     * 注册ViewServiceManger中的接口
     */
    public List<ViewServiceListener> getLoadingLayoutList() {
        // A new list is built on each call and holds only the single loading layout.
        List<ViewServiceListener> lstLoading = new ArrayList<>();
        lstLoading.add(mBaseLoadingLayout);
        return lstLoading;
    }

}
