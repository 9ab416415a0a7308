/*
 * Scroll view that passes each scroll change to the nearest ScrollDownLayout ancestor, which hands
 * it on to its listener. ScrollDownLayout also finds this view by its type to test whether it is
 * at its top.
 */
package com.solradex.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * Scrolling content of a ScrollDownLayout: its scroll changes are reported to that layout's
 * listener, and the layout moves itself only while this content is at its top.
 */
public class ContentScrollView extends ScrollView {

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ViewParent parent = getParent();
        // Walks up through any number of wrapper views; with no ScrollDownLayout above, the change
        // goes nowhere.
        while (parent != null && !(parent instanceof ScrollDownLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((ScrollDownLayout) parent).onContentScrollChanged(l, t, oldl, oldt);
        }
    }
}
