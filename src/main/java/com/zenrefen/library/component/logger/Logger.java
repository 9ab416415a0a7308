/*
 * Thin static wrappers over android.util.Log. The one-argument forms and the Throwable form use
 * the tag Logger, and the Throwable form also logs its stack trace.
 */
package com.zenrefen.library.component.logger;

import android.util.Log;

/**
 * App log helper: one default tag, or a caller tag as the first argument.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null, so callers may pass null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable, String msg) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
