/*
 * Wraps Android logging so that each message is written only when its matching switch in
 * GlobalConfig is on. Messages go through String.valueOf, so a null message prints as "null".
 */
package com.elvitor.framework.ares.log;

import android.util.Log;

import com.elvitor.framework.ares.dev.GlobalConfig;

public class AresLogger {
    private static final String DefaultTag = "AnalyticsTag";
    public static final String PageTag = DefaultTag +"Page";
    public static final String EventTag = DefaultTag + "Event";
    public static final String SessionTag = DefaultTag + "Session";
    public static void debug(String msg){
        if (GlobalConfig.isEnableDebugLog())
            Log.d(DefaultTag, String.valueOf(msg));
    }

    /**
     * Output here depends on the event log switch.
     */
    public static void error(String msg){
        if (GlobalConfig.isEnableEventLog())
            Log.e(DefaultTag, String.valueOf(msg));
    }

    /**
     * Only the three tag constants produce output; any other tag is dropped silently.
     */
    public static void info(String tag, String msg) {
        if (PageTag.equals(tag) && GlobalConfig.isEnablePageLog()) Log.i(tag, String.valueOf(msg));
        if (EventTag.equals(tag) && GlobalConfig.isEnableEventLog()) Log.i(tag, String.valueOf(msg));
        if (SessionTag.equals(tag) && GlobalConfig.isEnableSessionLog()) Log.i(tag, String.valueOf(msg));
    }

    /**
     * Times under 100 ms go to debug and longer ones go to error. Example: a start of 1000 with
     * the clock at 1150 gives 150 ms, which is logged through error.
     */
    public static void assembleTime(String evnetName, long  startTimestamp) {
        long endTimeStemp = System.currentTimeMillis();
        long spendTime = endTimeStemp - startTimestamp;
        if(spendTime < 100) {
            debug(String.format("%s Consume %dms", evnetName, spendTime));
        } else {
            error(String.format("%s Consume %dms", evnetName, spendTime));
        }


    }
}
