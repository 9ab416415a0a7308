/*
 * Logging helpers that write to the Android log only when the matching GlobalConfig switch is on.
 */
package com.zenrefen.ares.log;

import android.util.Log;

import com.zenrefen.ares.dev.GlobalConfig;

public class AresLogger {

    private static final String DefaultTag = "AnalyticsTag";
    public static final String PageTag = "AnalyticsTagPage";
    public static final String EventTag = "AnalyticsTagEvent";
    public static final String SessionTag = "AnalyticsTagSession";

    public static void debug(String msg) {
        if (GlobalConfig.isEnableDebugLog()) {
            Log.d(DefaultTag, String.valueOf(msg));
        }
    }

    /**
     * Gated by the event-log switch, not by the debug switch.
     */
    public static void error(String msg) {
        if (GlobalConfig.isEnableEventLog()) {
            Log.e(DefaultTag, String.valueOf(msg));
        }
    }

    /**
     * Logs only for PageTag, EventTag or SessionTag, each behind its own switch; any other tag
     * writes nothing.
     */
    public static void info(String tag, String msg) {
        if (PageTag.equals(tag) && GlobalConfig.isEnablePageLog()) {
            Log.i(tag, String.valueOf(msg));
        }
        if (EventTag.equals(tag) && GlobalConfig.isEnableEventLog()) {
            Log.i(tag, String.valueOf(msg));
        }
        if (SessionTag.equals(tag) && GlobalConfig.isEnableSessionLog()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * time is a start time in epoch milliseconds; for example, a start 40 ms ago logs as debug,
     * while one 250 ms ago logs as error.
     */
    public static void assembleTime(String page, long time) {
        long assembleTime = System.currentTimeMillis() - time;
        if (assembleTime < 100) {
            debug(String.format("%s Consume %dms", page, assembleTime));
        } else {
            error(String.format("%s Consume %dms", page, assembleTime));
        }
    }
}
