/*
 * Records uncaught exceptions. handleUncaughtException builds a report between start and end
 * markers that holds the time, every Build field, the app version name and the stack trace. It
 * logs the report, then appends it to the log file through writeExceptions. The helpers are static
 * and keep no state between calls.
 */
package com.solradex.landlord.common.exception;

import android.os.Build;
import android.text.TextUtils;

import com.solradex.base.util.DateUtil;
import com.elvitor.framework.util.LogUtil;
import com.elvitor.framework.util.TimeUtil;
import com.solradex.base.config.LFAppConfig;
import com.solradex.landlord.common.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;

/**
 * 异常工具类，保存未处理异常信息
 * 
 */
public class ExceptionWriter {

	private static final String TAG = "ExceptionWriter";

	/**
	 * 处理异常
	 * 
	 * @param throwable
	 */
	public static void handleUncaughtException(Throwable throwable) {
		final String message;
		// Minutes are the finest unit, so two crashes within the same minute share a timestamp.
		String currTime = DateUtil.getCalendarStrBySimpleDateFormat(
				TimeUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append("Exception Start");
		sb.append("\n");
		sb.append("TIME: ");
		sb.append(currTime);
		sb.append("\n");
		sb.append(getMobileInfo());
		sb.append("\n");
		sb.append(getVersionInfo());
		sb.append("\n");
		sb.append(getErrorInfo(throwable));
		sb.append("\n");
		sb.append("Exception End");
		sb.append("\n");

		message = sb.toString();
		LogUtil.e(TAG, "Exception" + message);
		writeExceptions(message);
	}

	/**
	 * 异常消息写到文件
	 * 
	 * @param exception
	 */
	public static void writeExceptions(String exception) {

		// A null or empty message writes nothing and creates no folder.
		if (!TextUtils.isEmpty(exception)) {
			File folder = new File(Constants.LOG_FILE_DIR);
			if (!folder.exists()) {
				// isDirectory is checked again because the folder may have appeared between exists
				// and mkdirs; only a real failure is logged.
				if (!folder.mkdirs() && !folder.isDirectory()) {
					LogUtil.e(TAG, "folder mkdirs error !");
				}
			}

			FileWriter writer = null;
			try {
				// The true flag opens the file in append mode, so each report goes after earlier
				// ones instead of replacing them.
				writer = new FileWriter(
						new File(Constants.LOG_FILE_NAME), true);
				writer.append(exception);
				writer.append("\n");
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 获得异常栈的详细信息
	 * 
	 * @param throwable
	 * @return
	 */
	public static String getErrorInfo(Throwable throwable) {
		Writer info = new StringWriter();
		PrintWriter pw = new PrintWriter(info);
		// The trace includes any cause chain, as printStackTrace renders it.
		throwable.printStackTrace(pw);
		String result = info.toString();
		pw.close();
		return "EXCEPTION INFO:" + result;
	}

	/**
	 * 获取手机信息
	 * 
	 * @return
	 */
	public static String getMobileInfo() {
		StringBuilder sb = new StringBuilder();

		try {
			// Reflection picks up each declared field of Build, such as MODEL and BRAND, without
			// naming them.
			Field[] field = Build.class.getDeclaredFields();
			sb.append("MOBILE INFO: ");
			for (Field f : field) {
				f.setAccessible(true);
				String name = f.getName();
				// Passing null to get works because these Build fields are static.
				String value = f.get(null).toString();
				sb.append(name);
				sb.append("=");
				sb.append(value);
				sb.append(", ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cuts off the trailing ", " left after the last field.
		return sb.toString().substring(0, sb.lastIndexOf(","));
	}

	/**
	 * 获取版本信息
	 * 
	 * @return
	 */
	private static String getVersionInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("VERSION INFO: ");
		sb.append(LFAppConfig.getVersionName());
		return sb.toString();
	}
}
