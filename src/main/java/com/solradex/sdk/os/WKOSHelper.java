/*
 * Static helpers that read status bar facts from the running Android version and resources.
 */
package com.solradex.sdk.os;

import android.content.Context;
import android.os.Build;

/**
 * Status bar facts of the running system.
 */
public class WKOSHelper {

    /**
     * Screens can draw under a translucent status bar from Android 4.4 on.
     */
    public static boolean isSupportTranslucentStatus(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Height of the system status bar in px (25dp when the system does not say).
     */
    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name in the platform's own resources; getIdentifier returns 0
        // when it is absent.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // Fallback rounds 25dp to px: at density 2.75, 25 * 2.75 + 0.5 = 69.25, giving 69.
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
