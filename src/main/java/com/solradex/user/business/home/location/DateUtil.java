/*
 * Stores the times of two location events in the local preference store and decides whether both
 * fell on an earlier calendar day than today. LFLocationHelper stamps
 * KEY_SHA_SHOW_SWITCH_CITY_DIALOG whenever it shows the switch-city dialog and checks
 * isDifferentDate before showing it again, which limits that dialog to once a day.
 */
package com.solradex.user.business.home.location;

import com.solradex.base.util.preference.LFSaver;

import java.util.Calendar;

/**
 * 定位 日期相关  工具类
 */

public class DateUtil {
    public static final String KEY_SHA_SHOW_SWITCH_CITY_DIALOG = "KEY_SHA_SHOW_SWITCH_CITY_DIALOG";
    public static final String KEY_HAS_SWITCH_CITY = "KEY_HAS_SWITCH_CITY";

    public static void saveShowDialog() {
        LFSaver.getLocal().commitLong(KEY_SHA_SHOW_SWITCH_CITY_DIALOG, System.currentTimeMillis());
    }

    public static void saveSwitchCity() {
        LFSaver.getLocal().commitLong(KEY_HAS_SWITCH_CITY, System.currentTimeMillis());
    }

    /**
     * True only when both stamps fall on an earlier day. A missing key reads as 0, the epoch,
     * whose year is earlier than now, so it counts as earlier. A dialog stamped earlier today
     * makes the whole result false.
     */
    public static boolean isDifferentDate() {
        long switchTime = LFSaver.getLocal().getLong(KEY_HAS_SWITCH_CITY, 0);
        long showDialogTime = LFSaver.getLocal().getLong(KEY_SHA_SHOW_SWITCH_CITY_DIALOG, 0);
        Calendar switchTimeCalendar = Calendar.getInstance();
        switchTimeCalendar.setTimeInMillis(switchTime);
        Calendar showDialogTimeCalendar = Calendar.getInstance();
        showDialogTimeCalendar.setTimeInMillis(showDialogTime);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        return dateBefore(switchTimeCalendar, nowCalendar) && dateBefore(showDialogTimeCalendar, nowCalendar);
    }

    /**
     * Compares year, then month, then day of month in the default time zone, ignoring time of day.
     * Day 9 against day 10 of the same month gives true; the same day or any later date gives
     * false.
     */
    private static boolean dateBefore(Calendar dateCalendar, Calendar nowCalendar) {
        if (dateCalendar.get(Calendar.YEAR) < nowCalendar.get(Calendar.YEAR)) {
            return true;
        } else if (dateCalendar.get(Calendar.YEAR) > nowCalendar.get(Calendar.YEAR)) {
            return false;
        } else {
            if (dateCalendar.get(Calendar.MONTH) < nowCalendar.get(Calendar.MONTH)) {
                return true;
            } else if (dateCalendar.get(Calendar.MONTH) > nowCalendar.get(Calendar.MONTH)) {
                return false;
            } else if (dateCalendar.get(Calendar.DAY_OF_MONTH) < nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
