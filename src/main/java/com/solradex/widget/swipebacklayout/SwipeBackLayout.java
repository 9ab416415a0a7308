/*
 * Adds nothing to FrameLayout beyond two of its constructors; it has no touch handling of its own.
 */
package com.solradex.widget.swipebacklayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that an activity of SwipeBackActivityBase hands out, to be closed by swiping its
 * content away.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
