/*
 * Writes error and debug lines to the Android log, under a fixed default tag unless a tag is
 * given.
 */
package com.solradex.base.util.user;

import android.util.Log;

/**
 * Log shortcuts under the app's tag.
 */
public class LFLog {

    private static final String TAG = "LFLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
