/*
 * Keeps a single process-wide record of the app's activities through the Application lifecycle
 * callbacks. The list grows on create and shrinks on destroy, and a counter rises on start and
 * falls on stop, so a count above zero means some activity is visible. init must be called once
 * with the Application before any of this reflects reality. killAll finishes everything the list
 * holds.
 */
package com.solradex.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's open activities: whether one is in the foreground, and closing them all.
 */
public class LFActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final LFActivityManager INSTANCE = new LFActivityManager();

    /**
     * Held from onActivityCreated until onActivityDestroyed, in creation order.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Started minus stopped, never below zero.
     */
    private int mStartedCount;
    private Application mApplication;

    public static LFActivityManager getIns() {
        return INSTANCE;
    }

    public void init(Application application) {
        // A second init is ignored, so the callbacks are never registered twice and nothing is
        // counted double.
        if (mApplication != null) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean hasForegroundActivity() {
        return mStartedCount > 0;
    }

    /**
     * Finishes every open activity, which closes the app.
     */
    public void killAll() {
        // Iterates over a copy, so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once; the later onActivityDestroyed calls for these activities then remove
        // nothing.
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Guards against a stop without a counted start, such as an activity started before init
        // ran.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
