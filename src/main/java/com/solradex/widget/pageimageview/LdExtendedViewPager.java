/*
 * ViewPager subclass that only forwards the two standard constructors. All paging and touch
 * handling here is ViewPager's own, so any panning before a page turn depends on how the pages
 * report horizontal scrolling.
 */
package com.solradex.widget.pageimageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of zoomable photos (LdTouchImageView): a zoomed photo pans first (it reports that it can
 * still scroll sideways), the pager turns once the photo is at its edge.
 */
public class LdExtendedViewPager extends ViewPager {

    public LdExtendedViewPager(Context context) {
        super(context);
    }

    public LdExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
