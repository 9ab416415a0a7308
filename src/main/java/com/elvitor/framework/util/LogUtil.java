package com.elvitor.framework.util;

import android.util.Log;

/**
 * Wraps android.util.Log with every call gated by isShowLog. While the flag is false, each method
 * skips logging and returns -1; otherwise it returns what the matching Log method returns. No
 * method here assigns isShowLog, so as written every call returns -1.
 */
public class LogUtil {

    /**
     * No method logs when this is false.
     */
    private static boolean isShowLog = false;

    public static int v(String tag, String msg) {
        return !isShowLog ? -1 : Log.v(tag, msg);
    }

    /**
     * This verbose overload that takes a Throwable forwards to Log.d, so its output appears at
     * debug priority rather than verbose.
     */
    public static int v(String tag, String msg, Throwable tr) {
        return !isShowLog ? -1 : Log.d(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        return !isShowLog ? -1 : Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return !isShowLog ? -1 : Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return !isShowLog ? -1 : Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return !isShowLog ? -1 : Log.i(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return !isShowLog ? -1 : Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return !isShowLog ? -1 : Log.w(tag, msg, tr);
    }

    public static int w(String tag, Throwable tr) {
        return !isShowLog ? -1 : Log.w(tag, tr);
    }

    public static int e(String tag, String msg) {
        return !isShowLog ? -1 : Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return !isShowLog ? -1 : Log.e(tag, msg, tr);
    }

    /**
     * priority takes Log's level constants, such as Log.INFO; the tag and the message are passed
     * through unchanged.
     */
    public static int println(int priority, String tag, String msg) {
        return !isShowLog ? -1 : Log.println(priority, tag, msg);
    }
}
