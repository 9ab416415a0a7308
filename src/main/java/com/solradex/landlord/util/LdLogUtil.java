/*
 * Thin static wrappers over android.util.Log, one for each log level plus println. Every wrapper
 * checks one shared static switch first. When the switch is off, the wrapper returns -1 and writes
 * nothing. When it is on, the wrapper forwards its arguments unchanged and returns Log's result.
 */
package com.solradex.landlord.util;

import android.util.Log;

public class LdLogUtil {
    /**
     * Shared switch checked by every wrapper; it starts false.
     */
    private static boolean isShowLog = false;

    /**
     * log日志的5个实现方法
     */

    public static int v(String tag, String msg) {
        if (!isShowLog) {
            // -1 tells a suppressed call apart from Log's own return value, which is a byte count
            // and is never negative.
            return -1;
        }
        return Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (!isShowLog) {
            return -1;
        }
        return Log.v(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        if (!isShowLog) {
            return -1;
        }
        return Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (!isShowLog) {
            return -1;
        }
        return Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        if (!isShowLog) {
            return -1;
        }
        return Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (!isShowLog) {
            return -1;
        }
        return Log.i(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        if (!isShowLog) {
            return -1;
        }
        return Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (!isShowLog) {
            return -1;
        }
        return Log.w(tag, msg, tr);
    }

    /**
     * Overload without a message; only the throwable's details are logged.
     */
    public static int w(String tag, Throwable tr) {
        if (!isShowLog) {
            return -1;
        }
        return Log.w(tag, tr);
    }

    public static int e(String tag, String msg) {
        if (!isShowLog) {
            return -1;
        }
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (!isShowLog) {
            return -1;
        }
        return Log.e(tag, msg, tr);
    }

    /**
     * priority takes the android.util.Log level constants, as Log.println expects.
     */
    public static int println(int priority, String tag, String msg) {
        if (!isShowLog) {
            return -1;
        }
        return Log.println(priority, tag, msg);
    }
}
