/*
 * LFTouchImageView subclass that only forwards the two standard constructors, so all zoom and
 * touch behaviour comes from LFTouchImageView.
 */
package com.solradex.widget.pageimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.solradex.widget.LFTouchImageView;

/**
 * Zoomable house photo of the landlord photo pager.
 */
public class LdTouchImageView extends LFTouchImageView {

    public LdTouchImageView(Context context) {
        super(context);
    }

    public LdTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
