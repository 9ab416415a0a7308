/*
 * Turns times into display text and back. Milliseconds are formatted with a pattern, server text
 * is parsed to milliseconds (0 when unreadable), and getDifferenceTimeStr combines parsing, the
 * calendar-day count and the millisecond gap into a relative label. Every formatter is built per
 * call with Locale.CHINA and the device's default time zone, so no formatter instance is shared
 * between threads.
 */
package com.solradex.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting. Server times come as "yyyy-MM-dd HH:mm:ss" text or as milliseconds.
 */
public class DateUtil {

    /**
     * Chosen by translateTime2Long for any trimmed text longer than 10 characters; shorter text is
     * read as a date only.
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Long arithmetic, so multiples such as 24 * HOUR cannot overflow int.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String translateTime2Str(long time) {
        return translateTime2Str(time, DEFAULT_FORMAT);
    }

    public static String translateTime2Str(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    public static String formatTimeToStr(long time, String format) {
        return translateTime2Str(time, format);
    }

    public static String getCalendarStrBySimpleDateFormat(long time, String format) {
        return translateTime2Str(time, format);
    }

    /**
     * Milliseconds of a server time text ("yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd"); 0 when
     * the text cannot be read.
     */
    public static long translateTime2Long(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // A bare "yyyy-MM-dd" is exactly 10 characters, so it is read as that day's midnight in
        // the default time zone.
        String format = time.trim().length() > 10 ? SERVER_FORMAT : "yyyy-MM-dd";
        try {
            // A ParseException gives 0, which getDifferenceTimeStr treats as "no time".
            return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static Date translateTime2Date(String time) {
        return new Date(translateTime2Long(time));
    }

    public static Calendar getCalendarTime() {
        return Calendar.getInstance();
    }

    /**
     * Whole calendar days from the given date to today: 0 for today, 1 for yesterday.
     */
    public static long calculateDayFromToday(Date date) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(date.getTime());
        // Dividing by 24 hours and rounding keeps a day of 23 or 25 hours (a daylight saving
        // change) counting as one: 23 / 24 = 0.96 rounds to 1. A future date gives a negative
        // count.
        return Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24.0 * HOUR));
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * A server time shown relative to now: 刚刚, n分钟前, n小时前 (today), 昨天, else the date.
     */
    public static String getDifferenceTimeStr(String time) {
        long millis = translateTime2Long(time);
        // Also catches unreadable text, which translateTime2Long returns as 0.
        if (millis <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - millis;
        long days = calculateDayFromToday(new Date(millis));
        // Example: a time 90 minutes earlier today gives diff 5,400,000 ms, which is not under
        // HOUR, so 5,400,000 / HOUR = 1 and the result is "1小时前". A time later today has a
        // negative diff and shows "刚刚".
        if (days == 0) {
            if (diff < MINUTE) {
                return "刚刚";
            } else if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            return diff / HOUR + "小时前";
        } else if (days == 1) {
            return "昨天";
        }
        // Reached for two or more days back and for any future day, since those give a day count
        // other than 0 or 1.
        return translateTime2Str(millis, "yyyy-MM-dd");
    }

    public static String displayDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(DEFAULT_FORMAT, Locale.CHINA).format(date);
    }
}
