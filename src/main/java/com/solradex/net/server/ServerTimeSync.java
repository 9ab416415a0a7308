package com.solradex.net.server;

import com.solradex.base.util.preference.LFSaver;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class ServerTimeSync function:server time synchronize, means same time on all machine
 */
public class ServerTimeSync {
    /**
     * diff = server time - System.currentTimeMillis()
     */
    private static long diff ;

    private static final String TIMEZONE_CN = "Asia/Shanghai";

    private static Calendar mCalendar = Calendar.getInstance();

    /**
     * The argument is the server's absolute time in millis, not a diff; the offset from the local
     * clock is stored so it persists across restarts.
     */
    public static void keepServerTimeDiff(long diffMilli) {
        diff = diffMilli - System.currentTimeMillis();
        LFSaver.getLocal().commitLong("server_diff_time", diff);
    }

    /**
     * Restores the saved offset, or 0 if none was saved, so time falls back to the local clock.
     */
    public static void onSync(){
        diff = LFSaver.getLocal().getLong("server_diff_time", 0L);
    }

    /**
     * get current same millis in the server
     */
    public static long getTimeInMillis() {
        // The shared Calendar is changed on every call, so calls from several threads race. The
        // result is just the epoch millis plus the offset; the time zone does not change it.
        mCalendar.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
        mCalendar.setTimeInMillis(diff + System.currentTimeMillis());
        return mCalendar.getTimeInMillis();
    }
}
