/*
 * Keeps one process-wide offset between the server and local clocks and adds it to the current
 * system time on request. Until syncServerDiffTime is called the offset is zero and the local time
 * comes back. For example, a diff of 5000 with a system time of 1000 returns 6000.
 */
package com.zenrefen.network.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 服务器时间同步工具类
 *
 */
public class ServerTimeSync {

    private static long diff;
    private final static String TIMEZONE_CN = "Asia/Shanghai";
    private static Calendar mCalendar = Calendar.getInstance();

    /**
     * 同步服务器时间与本地时间差
     *
     * @param diff_time
     */
    public static void syncServerDiffTime(long diff_time) {
        diff = diff_time;
    }

    /**
     * 获取服务器时间
     *
     * @return
     */
    public static long getTimeInMillis() {
        // Setting the zone does not change the returned milliseconds, which are just diff plus the
        // system clock.
        mCalendar.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
        mCalendar.setTimeInMillis(diff + System.currentTimeMillis());
        return mCalendar.getTimeInMillis();
    }

}
