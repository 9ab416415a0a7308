/*
 * Dial helpers built on an activity. Each makeCall overload ends in the four-argument one, which
 * joins phone and extension. On an LFCallActivity it stores the result in mCallNumber and either
 * dials or shows the confirmation dialog, whose positive button calls doCall. Any other context
 * gets the dialer directly. dial always opens the system dialer with ACTION_DIAL and never places
 * the call itself.
 */
package com.solradex.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Activity that can dial a number: the number (and extension) is kept, an optional confirmation
 * is shown, then the dialer opens with it.
 */
public class LFCallActivity extends LFBaseActivity {

    /**
     * Written by makeCall and read later by doCall, so a second makeCall before the dialog is
     * answered changes the number dialed.
     */
    private String mCallNumber;

    public static void makeCall(Context context, String phone) {
        makeCall(context, phone, "", false);
    }

    public static void makeCall(Context context, String phone, String extension) {
        makeCall(context, phone, extension, false);
    }

    public static void makeCall(Context context, String phone, boolean reaffirm) {
        makeCall(context, phone, "", reaffirm);
    }

    /**
     * A tel: uri from a web page; its number is dialed like a plain one.
     */
    public static void makeCall(Context context, Uri uri, boolean reaffirm) {
        if (uri == null) {
            return;
        }
        // getSchemeSpecificPart gives the decoded part after "tel:"; for example "tel:4000" gives
        // "4000".
        makeCall(context, uri.getSchemeSpecificPart(), "", reaffirm);
    }

    /**
     * With reaffirm the activity first asks for confirmation (showReaffirmDialog), whose positive
     * answer calls doCall. A context that is no LFCallActivity opens the dialer directly.
     */
    public static void makeCall(Context context, String phone, String extension, boolean reaffirm) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // A comma is the dial-string pause before the extension. Example: phone "4000" with
        // extension "12" gives "4000,12".
        String number = TextUtils.isEmpty(extension) ? phone : phone + "," + extension;
        // Only an LFCallActivity can show the confirmation dialog; a call from any other context
        // skips reaffirm.
        if (context instanceof LFCallActivity) {
            LFCallActivity activity = (LFCallActivity) context;
            // Stored before the dialog, because the dialog's button reads it later through doCall.
            activity.mCallNumber = number;
            if (reaffirm) {
                activity.showReaffirmDialog();
            } else {
                activity.doCall();
            }
        } else {
            dial(context, number);
        }
    }

    /**
     * Default confirmation before dialing.
     */
    protected void showReaffirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage(mCallNumber)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCall();
                    }
                })
                .show();
    }

    /**
     * Opens the dialer with the number given to the last makeCall.
     */
    protected void doCall() {
        if (!TextUtils.isEmpty(mCallNumber)) {
            dial(this, mCallNumber);
        }
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static void dial(Context context, String number) {
        // Uri.encode percent-encodes the comma and characters such as '#' so they survive inside
        // the tel uri.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        // Starting an activity from a context that is no Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
