/*
 * Stand-in for com.baidu.mobstat.util.e of the Baidu Mobile Statistics SDK (the served mtj-sdk
 * 4.0.7.6 does not hold it, and its other classes fail JVM verification here): the SDK's log, as
 * MonActivity writes to it (tag, message).
 */
package com.baidu.mobstat.util;

import android.util.Log;

public final class e {

    private e() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
