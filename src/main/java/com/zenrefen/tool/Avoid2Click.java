/*
 * Rejects a click that comes too soon after the last accepted one. Both methods share one
 * timestamp, so a call to either resets the window for the other.
 */
package com.zenrefen.tool;

public class Avoid2Click {

    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp.
        lastClickTime = time;
        return false;
    }

    public static boolean isLongFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 700) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
