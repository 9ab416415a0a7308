/*
 * Reads byte keys as unsigned ints.
 */
package com.solradex.landlord.common.util;

/**
 * Conversions for the byte keys of the base dictionary data.
 */
public class ByteUtil {

    /**
     * The key as an unsigned number (0 to 255); a null key reads as -1, which matches no key.
     */
    public static int oneByte2Int(Byte b) {
        if (b == null) {
            return -1;
        }
        // Masking undoes sign extension, so byte -1 gives 255.
        return b & 0xFF;
    }
}
