package com.elvitor.framework.util;

/**
 * Debounces clicks with one static timestamp that both checks share. A call inside the window
 * after the last accepted click returns true and keeps that timestamp; otherwise the call records
 * now and returns false.
 */
public class CheckDoubleClick {
	private static long lastClickTime = 0;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Clicks at 1000 and 1300 ms: the 300 ms gap is under 500, so the second click counts as a
		// double click and lastClickTime stays 1000.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 长点击检测
	 *
	 * @return
	 */
	public static boolean isLongFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 700) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
