/*
 * Stand-in for com.baidu.mobstat.StatService of the Baidu Mobile Statistics SDK: the served
 * mtj-sdk 4.0.7.6 fails JVM verification here (its classes have no stack map frames). There is no
 * statistics service: an event is written to the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", "event " + eventId + ": " + label);
    }
}
