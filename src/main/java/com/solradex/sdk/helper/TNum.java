/*
 * Narrows a long to an int with a plain cast.
 */
package com.solradex.sdk.helper;

public class TNum {

    /**
     * long 转 int
     */
    public static int longToInt(long mLong) {
        // Keeps the low 32 bits, so 4294967297L returns 1.
        return (int)mLong;
    }

}
