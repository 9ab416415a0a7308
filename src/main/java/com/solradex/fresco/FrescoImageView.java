/*
 * Image view that defaults to center crop. Each constructor funnels into the three-argument one,
 * which applies CENTER_CROP only when the layout sets no scaleType in the android namespace. A
 * scale type from XML, already applied by ImageView, is kept.
 */
package com.solradex.fresco;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that FrescoHelper loads network and local pictures into. Pictures fill it (center
 * crop) unless the layout gives another scale type.
 */
public class FrescoImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public FrescoImageView(Context context) {
        this(context, null);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }
}
