/*
 * Wraps ScrollView with a freeze switch and a scroll report. While frozen, both touch hooks return
 * false, so the view neither takes touches from its children nor scrolls under the finger.
 * onScrollChanged reports each new vertical offset to the listener.
 */
package com.solradex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view that reports its scroll position and can be frozen (no user scrolling).
 */
public class LFScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener mOnScrollListener;
    private boolean mFreeze;

    public LFScrollView(Context context) {
        super(context);
    }

    public LFScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LFScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setFreeze(boolean freeze) {
        mFreeze = freeze;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While frozen it never intercepts, so children keep getting the whole gesture.
        return !mFreeze && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While frozen the event is not consumed and goes back to the parent; code calls such as
        // scrollTo still move the view and are still reported.
        return !mFreeze && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Only t, the new vertical offset in pixels, is passed on.
            mOnScrollListener.onScroll(t);
        }
    }
}
