/*
 * Base for per-page lifecycle handlers: each delegate keeps the activity or fragment it serves and
 * receives that page's lifecycle callbacks.
 */
package com.zenrefen.ares.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrefen.ares.core.defaults.DefaultLifeCycleDelegate;
import com.zenrefen.ares.delegate.ActivityLifeCycleDelegate;
import com.zenrefen.ares.delegate.FragmentLifeCycleDelegate;

public abstract class LifeCycleDelegate<T> {
    /**
     * Set once in the constructor; it is null when create was given null.
     */
    protected final T target;

    public LifeCycleDelegate(T target) {
        this.target = target;
    }

    public abstract void onCreate(Bundle savedInstanceState);

    /**
     * Called from a fragment's onActivityCreated; the page delegates keep no state for it.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public abstract void onHiddenChanged(boolean hidden);

    public abstract void setUserVisibleHint(boolean isVisibleToUser);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * Returns ActivityLifeCycleDelegate for an Activity and FragmentLifeCycleDelegate for a
     * support or platform Fragment. Anything else, including null, or an exception during
     * construction, yields a DefaultLifeCycleDelegate, so the result is never null.
     */
    public static LifeCycleDelegate create(Object activityOrFragment) {
        try {
            if (activityOrFragment instanceof Activity) {
                return new ActivityLifeCycleDelegate((Activity) activityOrFragment);
            } else if ((activityOrFragment instanceof Fragment) || (activityOrFragment instanceof android.app.Fragment)) {
                return new FragmentLifeCycleDelegate(activityOrFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DefaultLifeCycleDelegate(activityOrFragment);
    }
}
