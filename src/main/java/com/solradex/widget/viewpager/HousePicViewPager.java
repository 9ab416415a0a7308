/*
 * On each move the pager compares the horizontal and vertical distance from the down point and
 * tells the parent whether it may intercept. Sideways drags stay with the pager; mostly vertical
 * ones go to the scrolling parent.
 */
package com.solradex.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * House picture pager: keeps the sideways swipe for itself (the page around it scrolls up and
 * down).
 */
public class HousePicViewPager extends ViewPager {

    private float mDownX;
    private float mDownY;

    public HousePicViewPager(Context context) {
        super(context);
    }

    public HousePicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Equal distances, including no movement yet, count as vertical and let the
                    // parent intercept.
                    boolean sideways = Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY);
                    getParent().requestDisallowInterceptTouchEvent(sideways);
                }
                break;
        }
        // The event always passes on, so the pager's own paging is unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
