/*
 * GridView that measures itself tall enough for all its rows, so it can sit inside another
 * scrolling view.
 */
package com.solradex.widget.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Photo grid that takes the height of all its rows, for use inside a scrolling item.
 */
public class LdPhotoGridView extends GridView {

    public LdPhotoGridView(Context context) {
        super(context);
    }

    public LdPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. With AT_MOST the grid takes the full height of its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
