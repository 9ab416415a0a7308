/*
 * Two stateless static helpers that turn byte counts into display text and percentages.
 */
package com.solradex.net.downloader.util;

import java.util.Locale;

/**
 * Formatting helpers of the downloader.
 */
public class Utils {

    /**
     * Bytes as text, e.g. 512 -> "512B", 1536 -> "1.50KB", 5242880 -> "5.00MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.US keeps a dot as decimal mark; just under a megabyte, 1048575 bytes rounds
            // up to 1024.00KB.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /**
     * current of total in percent (0 to 100); 0 when the total is unknown.
     */
    public static float getPercentage(int total, int current) {
        // Float math avoids int overflow in current * 100; 30 of 120 gives 25.0, and a total of 0
        // gives 0.
        return total <= 0 ? 0 : current * 100f / total;
    }
}
