/*
 * ScrollView that calls one registered listener whenever its scroll position changes.
 */
package com.solradex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * desc   : 支持监听scroll的scrollview
 */

public class LdHouseDetailScrollView extends ScrollView{


    public LdHouseDetailScrollView(Context context) {
        super(context);
    }

    public LdHouseDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LdHouseDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnViewTouchListener {
        void OnTouch();
    }

    OnViewTouchListener mViewTouchListener;

    public void setTouchListener(OnViewTouchListener onViewTouchListener) {
        mViewTouchListener = onViewTouchListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires after the superclass update on every scroll change, including programmatic
        // scrolls, and passes no positions to the listener.
        if (mViewTouchListener != null)
            mViewTouchListener.OnTouch();
    }

}
