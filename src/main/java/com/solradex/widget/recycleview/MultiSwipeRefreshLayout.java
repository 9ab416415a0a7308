/*
 * Swipe refresh layout whose top check covers several chosen children instead of one.
 * setSwipeableChildren resolves their ids to views once, and canChildScrollUp asks each of those
 * views whether it can still scroll up.
 */
package com.solradex.widget.recycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Swipe refresh over several children: a pull refreshes only when every visible one of the
 * given children is scrolled to its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private View[] mSwipeableChildren;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        mSwipeableChildren = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Ids are looked up only when this is called, so the children must already exist; an
            // id not found leaves null, which canChildScrollUp skips.
            mSwipeableChildren[i] = findViewById(ids[i]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (mSwipeableChildren == null) {
            // With no list set, the base class's single-child check applies.
            return super.canChildScrollUp();
        }
        for (View child : mSwipeableChildren) {
            // Hidden children are ignored; any one that can still scroll up blocks the refresh, so
            // a pull refreshes only when all shown ones are at their top.
            if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
