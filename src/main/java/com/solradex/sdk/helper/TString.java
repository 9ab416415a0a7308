/*
 * Static parsers that never throw: null makes trim() throw and bad text throws
 * NumberFormatException, both caught into 0.
 */
package com.solradex.sdk.helper;

/**
 * Number parsing of server text; blank or unreadable text gives 0.
 */
public class TString {

    public static int toInt(String text) {
        try {
            // trim lets " 42 " parse as 42, while "4.2" gives 0, so a result of 0 cannot tell bad
            // input from a real zero.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0d;
        }
    }
}
