/*
 * Reads the current wall-clock time in milliseconds.
 */
package com.elvitor.framework.util;

/**
 * Time helpers.
 */
public class TimeUtil {

    /**
     * The current time in milliseconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
