/*
 * Fetches drawables and colours through ContextCompat.
 */
package com.solradex.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resource lookups that work on every API level.
 */
public class ResourceUtil {

    public static Drawable getDrawable(Context context, int resId) {
        // ContextCompat picks the platform call that matches the running API level.
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
