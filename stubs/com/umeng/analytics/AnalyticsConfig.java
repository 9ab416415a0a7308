/*
 * Stand-in for Umeng Analytics' com.umeng.analytics.AnalyticsConfig (the served 6.1.4 lacks
 * setChannel, which the app calls). No analytics service is reachable: the channel is only logged.
 */
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
        Log.d("AnalyticsConfig", "setChannel " + channel);
    }
}
