package com.elvitor.framework.network;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Keeps the offset between a server clock and the local clock in static state, and adds it to the
 * current local time. Until syncServerTime is called, the offset is only the gap between two reads
 * of the local clock.
 */
public class ServerTimeSyncer {
	public static final String TIMEZONE_CN = "Asia/Shanghai";
	private static long mServerTime = System.currentTimeMillis();
	private static long mLocalTime = System.currentTimeMillis();
	private static long diff = mServerTime - mLocalTime;
	private static Calendar mCalendar = Calendar.getInstance();

	public static void syncServerTime(long serverTime) {
		mServerTime = serverTime;
		mLocalTime = System.currentTimeMillis();
		diff = mServerTime - mLocalTime;
	}

	public static long getTimeInMillis() {
		mCalendar.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
		// Server 10000 and local 9000 at sync give diff 1000, so a later local 9500 returns 10500;
		// the time zone leaves the millisecond value unchanged.
		mCalendar.setTimeInMillis(diff + System.currentTimeMillis());
		return mCalendar.getTimeInMillis();
	}
}
