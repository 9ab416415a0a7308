/*
 * Records the latest lifecycle stage as a track state in one PageBundle per delegate, which
 * subclasses pass to page-view tracking; the visibility and save/restore hooks do nothing at this
 * level.
 */
package com.zenrefen.ares.delegate;

import android.os.Bundle;

import com.zenrefen.ares.analytics.PageBundle;
import com.zenrefen.ares.core.LifeCycleDelegate;

/**
 * 描述: 默认生命周期监听
 */
public class BaseLifeCycleDelegate<T> extends LifeCycleDelegate<T> {

    /**
     * Track-state codes stored in the bundle, in lifecycle order: create 0, resume 1, pause 2,
     * destroy 3.
     */
    public static final int OnCreate = 0;
    public static final int OnResume = 1;
    public static final int OnPause = 2;
    public static final int OnDestroy = 3;
    private final PageBundle mPageBundle=new PageBundle();

    public BaseLifeCycleDelegate(T target) {
        super(target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPageBundle.setTrackState(OnCreate);
    }

    @Override
    public void onResume() {
        mPageBundle.setTrackState(OnResume);
    }

    @Override
    public void onPause() {
        mPageBundle.setTrackState(OnPause);
    }

    @Override
    public void onDestroy() {
        mPageBundle.setTrackState(OnDestroy);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Final and always the same instance, so callers reaching the delegate through reflection and
     * the subclass itself share one bundle.
     */
    public final PageBundle getPageBundle() {
        return mPageBundle;
    }
}
