/*
 * Turns a throwable into a text crash report and appends it to the shared log file.
 * handleUncaughtException builds the report from a timestamp, the device's Build fields, the app
 * version and the stack trace. It logs the report and then passes it to writeExceptions, which
 * creates the log folder when needed and appends to Constants.LOG_FILE_NAME.
 */
package com.solradex.landlord.common.exception;

import android.os.Build;
import android.text.TextUtils;

import com.solradex.base.config.LFAppConfig;
import com.solradex.base.util.DateUtil;
import com.solradex.landlord.common.Constants;
import com.solradex.landlord.util.LdLogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;

/**
 * 处理异常的类
 */
public class LdExceptionWriter {

    private static final String TAG = "LdExceptionWriter";

    /**
     * 捕获未知异常
     * @param ex
     */
    public static void handleUncaughtException(Throwable ex) {

        // The timestamp stops at minutes, so two crashes in the same minute carry the same time.
        String dateTime = "TIME: " + DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCalendarTime().getTimeInMillis(), "yyyy-MM-dd HH:mm");
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("Exception Start\n");
        sb.append(dateTime);
        sb.append("\n");
        //get mobile info
        sb.append(getMobileInfo());
        sb.append("\n");
        //get version info
        sb.append(getVersionInfo());
        sb.append("\n");
        sb.append(getErrorInfo(ex));
        sb.append("\n");
        sb.append("Exception End\n");

        // The report goes to the log first, so it can still be seen there when the file write
        // below fails.
        LdLogUtil.e(TAG, "Exception" + sb.toString());
        //write exceptions into Constants.LOG_FILE_NAME file
        writeExceptions(sb.toString());
    }

    /**
     *  文件输出异常信息
     * @param  info
     */
    public static void writeExceptions(String info)  {
        // A null or empty report writes nothing and creates no folder.
        if (!TextUtils.isEmpty(info)) {
            File logDir = new File(Constants.LOG_FILE_DIR);
            if (!logDir.exists()) {
                // mkdirs can return false because another caller has just created the folder, so
                // the error is only logged when the path is still not a directory. The write is
                // tried either way, and a missing folder ends up as the IOException caught below.
                if (!logDir.mkdirs() && !logDir.isDirectory()) {
                    LdLogUtil.e(TAG, "folder mkdirs error !");
                }
            }
            File logFile = new File(Constants.LOG_FILE_NAME);
            FileWriter fileWriter = null;
            try {
                // Append mode (true) keeps earlier reports, so the file grows with every crash.
                fileWriter = new FileWriter(logFile, true);
                fileWriter.append(info);
                fileWriter.append("\n");
                fileWriter.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // Closing in finally releases the file handle even when append or flush
                    // failed.
                    if (fileWriter != null)  fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取崩溃错误信息
     *
     * @param throwable
     * @return
     */
    public static String getErrorInfo(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // printStackTrace also writes any "Caused by" chains, so nested causes appear in the
        // report.
        throwable.printStackTrace(pw);
        String error = writer.toString();
        pw.close();
        return "EXCEPTION INFO:" + error;
    }

    /**
     * 获取手机信息
     *
     * @return
     */
    public static String getMobileInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            sb.append("MOBILE INFO: ");
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName();
                // get(null) reads a static field. An exception here, such as a field whose value
                // is null, ends the loop early, and only the fields appended so far are kept.
                String value = field.get(null).toString();
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append(", ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cutting at the last comma removes the trailing ", ". This needs at least one field to
        // have been appended, because the header "MOBILE INFO: " contains no comma.
        return sb.toString().substring(0, sb.lastIndexOf(","));
    }

    /**
     * 获取版本号
     *
     * @return
     */
    private static String getVersionInfo() {
        return "VERSION INFO: " + LFAppConfig.getVersionName();
    }
}
