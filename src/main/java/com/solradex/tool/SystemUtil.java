/*
 * Static Android helpers: show, hide or toggle the soft keyboard through InputMethodManager, open
 * the dialer with an optional extension, and test the device maker. Each method returns quietly on
 * a null activity, context or view instead of throwing.
 */
package com.solradex.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard, dialer and device helpers.
 */
public class SystemUtil {

    /**
     * Hides the keyboard opened for the activity's focused view.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused the decor view's window token is used, so the window still gets a
        // hide request.
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The same as hideSoftInput(Activity), under the name older screens call.
     */
    public static void HideSoftInput(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Focuses the edit box and opens the keyboard for it.
     */
    public static void showSoftInputForce(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // Focus comes first so the keyboard opens for this box rather than the previously focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Opens the keyboard when it is closed and closes it when it is open.
     */
    public static void showOrHideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS as the hide flag means a keyboard opened with SHOW_FORCED is not
            // closed by this toggle.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Coolpad phones draw some animations badly, so callers skip them there.
     */
    public static boolean isCoolpad() {
        // Both build fields are joined and lower-cased, so either one matches regardless of case.
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        return maker.contains("coolpad") || maker.contains("yulong");
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String phoneNumber) {
        callPhone(context, phoneNumber, null);
    }

    /**
     * Opens the dialer; an extension is dialled after a pause.
     */
    public static void callPhone(Context context, String phoneNumber, String extensionNumber) {
        // A null context or an empty number does nothing; a blank number passes this check and is
        // trimmed to empty.
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        String number = phoneNumber.trim();
        if (!TextUtils.isEmpty(extensionNumber)) {
            // The comma is a dialling pause: "800123" with extension "45" becomes "800123,45".
            number += "," + extensionNumber.trim();
        }
        // ACTION_DIAL only fills in the dialer and places no call; Uri.encode turns the comma into
        // %2C, giving "tel:800123%2C45".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
