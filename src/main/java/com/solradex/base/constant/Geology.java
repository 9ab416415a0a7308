/*
 * Codes for geographic levels from country down to plot, each ten times the one above, plus a
 * lookup from a code to its Chinese display label.
 */
package com.solradex.base.constant;

public class Geology {
    public static final int COUNTRY = 0;
    public static final int PROVINCE = 10;
    public static final int CITY = 100;
    public static final int DISTRICT = 1000;
    public static final int PLATE = 10000;
    public static final int PLOT = 100000;

    public static String getGeologyStr(int type) {
        switch (type) {
            case COUNTRY:
                return "国家";
            case PROVINCE:
                return "省份";
            case CITY:
                return "城市";
            case DISTRICT:
                return "区域";
            case PLATE:
                return "版块";
            case PLOT:
                return "小区/楼盘";
            // Any code outside the six levels, such as 50, gets the unknown label.
            default:
                return "未知";
        }
    }

}
