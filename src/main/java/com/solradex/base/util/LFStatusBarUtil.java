/*
 * Makes an activity's window draw under a transparent status bar and picks light or dark status
 * bar icons, optionally hiding the bar for full screen. All work is on the activity's window; on a
 * non-activity context or below Lollipop nothing happens.
 */
package com.solradex.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of screens that draw under it (house details): dark icons over a white title
 * bar, light icons over a picture.
 */
public class LFStatusBarUtil {

    /**
     * @param darkIcons true while a white title bar shows behind the status bar
     */
    public static void setStatusBar(Context context, boolean darkIcons) {
        setStatusBar(context, darkIcons, true);
    }

    /**
     * @param darkIcons true while a white title bar shows behind the status bar
     * @param visible   false hides the status bar (full screen)
     */
    public static void setStatusBar(Context context, boolean darkIcons, boolean visible) {
        // A plain Context has no window to change, and setStatusBarColor needs Lollipop.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The window must draw the system bar backgrounds itself, or the transparent colour set
        // next has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays the content out under the status bar while keeping the insets stable as bars show
        // and hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons exist only from Marshmallow; on Lollipop the icons stay light even
        // when darkIcons is true.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces all previous system UI flags, so flags set elsewhere are cleared by this call.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
