/*
 * Measures elapsed wall-clock time between startRecord and endRecord with the same name and writes
 * both to the debug log. Start times live in a static map keyed by name.
 */
package com.solradex.base.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs how long a piece of work took, from startRecord to endRecord.
 */
public class RunTimeRecorder {

    private static final String TAG = "TimeRecorder";

    /**
     * Shared by every thread, so both methods are synchronized.
     */
    private static final Map<String, Long> sStarts = new HashMap<>();
    /**
     * Fallback start for an endRecord whose name has no pending start.
     */
    private static long sLastStart;

    public static synchronized void startRecord(String name) {
        sLastStart = System.currentTimeMillis();
        // A second start under the same name before its end replaces the earlier start.
        sStarts.put(name, sLastStart);
        Log.d(TAG, name + " start");
    }

    /**
     * Logs the time since startRecord with the same name, or since the latest start when no
     * record has that name.
     */
    public static synchronized void endRecord(String name) {
        // Removed, so a second endRecord for the same name falls back to the latest start of any
        // name.
        Long start = sStarts.remove(name);
        long begin = start != null ? start : sLastStart;
        Log.d(TAG, name + " took " + (System.currentTimeMillis() - begin) + " ms");
    }
}
