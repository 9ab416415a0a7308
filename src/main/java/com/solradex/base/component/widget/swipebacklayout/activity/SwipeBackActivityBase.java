package com.solradex.base.component.widget.swipebacklayout.activity;

import com.solradex.base.component.widget.swipebacklayout.SwipeBackLayout;

/**
 * Contract for an activity that can be closed by swiping its content away.
 */
public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Enables or disables swipe-back for this activity.
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    void scrollToFinishActivity();

}
