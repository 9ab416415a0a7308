/*
 * Converts dp to pixels with the display density, and reports the screen size in pixels as floats.
 */
package com.solradex.base.util.user;

import android.content.Context;

/**
 * dp/px conversion and screen size.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 3.0 gives 30.5, cast to 30.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getWidthInPx(Context context) {
        // An int pixel count widened to float.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
