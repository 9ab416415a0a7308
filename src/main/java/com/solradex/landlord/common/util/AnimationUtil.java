/*
 * Builds 300 ms slides along the Y axis, measured in the view's own height.
 */
package com.solradex.landlord.common.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for views leaving and entering their place.
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * Slides a view from its place down out of sight; listener (may be null) hears when it ends.
     */
    public static Animation locationmoveToView(Animation.AnimationListener listener) {
        // Y moves from 0 to 1.0 of the view's height, so the view ends one full height lower.
        // Without fill-after it is drawn back in place afterwards, so hiding it is left to the
        // caller.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        return animation;
    }

    /**
     * Slides a view up from below into its place.
     */
    public static Animation moveToViewLocation() {
        // Starts one full height below and ends at 0, its laid-out place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
