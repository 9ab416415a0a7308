/*
 * Shows toasts from text or string resources, at the system position or at a chosen gravity. All
 * the show variants end in one method, which skips a null context or empty text and always builds
 * the toast on the application context.
 */
package com.solradex.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages shown to the user as toasts.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    public static void show(Context context, int resId) {
        // A null context is skipped here because getString needs it.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * @param duration Toast.LENGTH_SHORT or LENGTH_LONG
     * @param gravity  where to show it; Gravity.NO_GRAVITY keeps the system position
     */
    public static void show(Context context, String text, int duration, int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context lets the toast outlive the calling activity without holding on
        // to it.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (gravity != Gravity.NO_GRAVITY) {
            // Zero offsets place it exactly at the given gravity.
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void showCenter(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text);
    }

    /**
     * A toast not yet shown, for callers that show and cancel it themselves.
     */
    public static Toast getCommonToast(Context context, String text) {
        // Needs a non-null context, since getApplicationContext is called on it here.
        return Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }
}
