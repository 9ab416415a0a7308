/*
 * Small view utilities: a margin derived from screen width and a version-dependent drawable
 * lookup.
 */
package com.solradex.user.business.price.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solradex.ops.LFUiOps;
import com.solradex.base.util.VersionUtil;

public class PriceViewHelper {

    // 获取竖线的margin
    public static int getMidTitleMargin(Context context) {
        int width = LFUiOps.getScreenWidth(context);
        // Multiplies before dividing so integer truncation happens once; a 1080-pixel width gives
        // 430.
        return width * 43 / 108;
    }

    /***********
     *  按系统版本获取 drawable
     */
    public static Drawable getDrawable(Context context, int drawableId) {
        if(VersionUtil.isLOLLIPOP()){
            return context.getDrawable(drawableId);
        }else{
            return context.getResources().getDrawable(drawableId);
        }
    }
}
