/*
 * Ties an activity's lifecycle to page-view tracking: creation tags the page, resume starts a page
 * view and pause ends it, both with the bundle kept by the base class.
 */
package com.zenrefen.ares.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.zenrefen.ares.analytics.PageViewHandler;

public class ActivityLifeCycleDelegate extends BaseLifeCycleDelegate<Activity> {


    public ActivityLifeCycleDelegate(Activity target) {
        super(target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base call runs first, so the bundle's track state is already updated when the page
        // handler receives it.
        super.onCreate(savedInstanceState);
        PageViewHandler.initPageTag(target);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageViewHandler.startPage(target, getPageBundle());

    }

    @Override
    public void onPause() {
        super.onPause();
        PageViewHandler.endPage(target, getPageBundle());
    }
}
