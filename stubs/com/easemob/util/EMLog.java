/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.util.EMLog, which no registry serves: writes
 * to the Android log.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
