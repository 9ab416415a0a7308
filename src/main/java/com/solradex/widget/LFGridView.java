/*
 * Measures with an AT_MOST height so large that GridView lays out every row and takes their full
 * height. An enclosing scroll view then scrolls the whole grid.
 */
package com.solradex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that takes the height of all its rows, for use inside a scrolling page.
 */
public class LFGridView extends GridView {

    public LFGridView(Context context) {
        super(context);
    }

    public LFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its two top
        // bits carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
