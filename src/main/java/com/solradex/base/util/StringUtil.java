/*
 * Blank checks that count whitespace-only text as empty, and a comparison of dotted version names
 * that compares numeric parts from left to right.
 */
package com.solradex.base.util;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        // Trimming makes "  " count as empty as well.
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    /**
     * Compares dotted version names part by part: isBigThan("3.18.0", "3.17.2") is true. A part
     * that is missing or not a number counts as 0.
     */
    public static boolean isBigThan(String version, String other) {
        if (isEmpty(version)) {
            return false;
        }
        // The dot is escaped because split takes a regular expression.
        String[] a = version.trim().split("\\.");
        // An empty other is treated as all zeros, so any version with a non-zero part is bigger.
        String[] b = isEmpty(other) ? new String[0] : other.trim().split("\\.");
        // Stops at the first part that differs. "3.18" against "3.18.0" never differs, so the
        // result is false, since equal versions are not bigger.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            // A part such as "2-beta" fails to parse and counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
