/*
 * Methods an activity supplies for swipe-back: returning its SwipeBackLayout, toggling the feature
 * with a boolean, and scrollToFinishActivity.
 */
package com.solradex.widget.swipebacklayout.activity;

import com.solradex.widget.swipebacklayout.SwipeBackLayout;

public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public abstract SwipeBackLayout getSwipeBackLayout();

    public abstract void setSwipeBackEnable(boolean enable);

    public abstract void scrollToFinishActivity();

}
