/*
 * Gathers screen, system-bar, unit-conversion and text-measuring helpers for layout code. Screen
 * size comes either from an Activity's window manager or from the application instance
 * LFApplication.getIns(). The dp conversions and the title-bar height share one rounding rule.
 * Status-bar height feeds both isSupportTranslucentStatus and fitStatusBar, and getPicHeight
 * builds on getScreenWidth.
 */
package com.solradex.ops;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solradex.base.common.LFApplication;

public class LFUiOps {

    /**
     * 获取手机屏幕的高度
     *
     * @return 单位px
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // An Activity reports the metrics of its own window manager's default display.
        if (context != null && context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else {
            // Otherwise the passed context supplies WINDOW_SERVICE; if that is null, dm keeps its
            // initial zero fields and the method returns 0.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
        }

        return dm.heightPixels;
    }

    /**
     * 获取手机屏幕的宽度
     *
     * @return 单位px
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null && context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else {
            // Unlike getScreenHeight(Context), the non-Activity path ignores the passed context
            // and asks the application instance.
            WindowManager wm = (WindowManager) LFApplication.getIns().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 获取手机屏幕的宽度
     *
     * @return 单位px
     */
    public static int getScreenWidth() {
        // Reads the application's resource display metrics with no window manager involved.
        return LFApplication.getIns().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取手机屏幕的高度
     *
     * @return 单位px
     */
    public static int getScreenHeight() {
        return LFApplication.getIns().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取通知栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the platform's own dimen resource; an id of 0 means it was not found and
            // the result stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取虚拟按键高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            // With no id check here, a missing resource makes getDimensionPixelSize throw, and the
            // catch leaves height at 0.
            height = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 根据手机分辨率从dp单位 转成px
     *
     * @param dpValue
     * @return
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest; e.g. 42 dp at density 2.75 is 115.5 +
        // 0.5 = 116 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, LFApplication.getIns().getResources().getDisplayMetrics())
                + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        // Same rounding as dip2px(float), but it uses the given context's metrics instead of the
        // application's.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * px 转 sp
     *
     * @param pxValue
     * @return
     */
    public static int px2sp(float pxValue) {
        // Uses scaledDensity, which includes the user's font scale; e.g. 35 px / 3.0 = 11.67, +
        // 0.5 truncates to 12.
        final float fontScale = LFApplication.getIns().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /***
     * 根据Paint属性获取文本高度
     *
     * @param paint
     * @return
     */
    public static int getTextHeight(TextPaint paint, String text) {
        Rect rect = new Rect();
        // The bounds cover only the drawn glyphs, so strings with the same length but different
        // ascenders or descenders give different heights.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /***
     * 根据Paint属性获取文本宽度
     *
     * @param paint
     * @return
     */
    public static int getTextWidth(TextPaint paint, String text) {
        // measureText returns the advance width as a float; the cast drops the fraction.
        return (int) paint.measureText(text);
    }

    /**
     * 是否支持沉浸状态栏
     *
     * @return
     */
    public static boolean isSupportTranslucentStatus(Context context) {
        // Needs both a known status-bar height and API level 19 (KitKat) or higher.
        return getStatusBarHeight(context) > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 按状态栏的高度设置状态栏的占位View的高度
     *
     * @param context
     * @param statusView
     */
    public static void fitStatusBar(Context context, View statusView) {
        if (statusView == null) {
            return;
        }
        // Makes the placeholder visible and sets its layout height to the status-bar height, so
        // content below it clears the status bar; a 0 height collapses it.
        statusView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = statusView.getLayoutParams();
        lp.height = getStatusBarHeight(context);
        statusView.setLayoutParams(lp);
    }


    /**
     * 检测是否存在虚拟按键栏
     *
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Reports a navigation bar only when the device has neither a permanent menu key nor a
        // hardware back key.
        return !menu && !back;
    }

    /**
     * 手机屏宽度，16:9
     *
     * @param context
     * @return
     */
    public static int getPicHeight(Context context) {
        // Multiplying before dividing keeps precision; a 1080 px width gives 9720 / 16 = 607 with
        // integer division.
        return 9 * getScreenWidth(context) / 16;
    }

    public static int getTitleBarHeight(Context context){
        // The title bar is a fixed 42 dp, converted with the context's density.
        return dip2px(context,42);
    }
}
