/*
 * Small view helpers: a title margin equal to 43/108 of the screen width, and a drawable lookup
 * that chooses the API by platform version.
 */
package com.solradex.user.business.home.price.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solradex.base.util.VersionUtil;
import com.solradex.ops.LFUiOps;

public class PriceViewHelper {
    public static int getMidTitleMargin(Context cxt) {
        int screenWidth = LFUiOps.getScreenWidth(cxt);
        // Multiplying before dividing keeps integer precision; for example, a 1080 px screen gives
        // 430.
        return screenWidth * 43 / 108;
    }

    public static Drawable getDrawable(Context context, int id) {
        if (VersionUtil.isLOLLIPOP()) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

}
