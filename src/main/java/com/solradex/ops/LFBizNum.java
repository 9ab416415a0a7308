/*
 * Packs three business flags (own, new house, rent) into one int as distinct bits and reads each
 * flag back out. getBizNum builds the mask, and forOwn, forNew and forRent test single bits of it.
 */
package com.solradex.ops;

public class LFBizNum {

    /**
     * The values 1, 2 and 4 are separate bits, so summing them never carries and each flag stays
     * recoverable.
     */
    private static int BIZ_OWN = 1;
    private static int BIZ_NEW = 2;
    private static int BIZ_RENT = 4;

    public static int getBizNum(boolean own, boolean newHouse, boolean rent) {
        // Example: own and rent give 1 + 4 = 5; forOwn(5) and forRent(5) are true and forNew(5) is
        // false.
        int result = 0;
        result += own ? BIZ_OWN : 0;
        result += newHouse ? BIZ_NEW : 0;
        result += rent ? BIZ_RENT : 0;
        return result;
    }

    /**
     * 二手房业务
     *
     * @param bizNum
     * @return
     */
    public static boolean forOwn(int bizNum) {
        return (bizNum & BIZ_OWN) > 0;
    }

    /**
     * 新房业务
     *
     * @param bizNum
     * @return
     */
    public static boolean forNew(int bizNum) {
        return (bizNum & BIZ_NEW) > 0;
    }

    /**
     * 租房业务
     *
     * @param bizNum
     * @return
     */
    public static boolean forRent(int bizNum) {
        return (bizNum & BIZ_RENT) > 0;
    }
}
