/*
 * Appends time-stamped lines to per-topic text files in a log folder on external storage, and
 * writes bitmaps as JPEG files. writeToFile makes the folder, opens the topic file in append mode,
 * writes one line and closes it, so each call stands alone. The topic wrappers only fix the file
 * name. Write failures are logged and the line is dropped, while image saving reports its failures
 * to the caller as IOException.
 */
package com.solradex.base.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes debug logs (one file per topic, lines appended with a time stamp) and saves images.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Relative to the external storage root.
     */
    private static final String LOG_DIR = "solradex" + File.separator + "log";

    /**
     * Appends a time-stamped line to the log file of the given topic.
     */
    public static void writeToFile(String fileName, String content) {
        File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
        // When the folder cannot be made, the line is dropped and nothing else happens.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return;
        }
        FileWriter writer = null;
        try {
            // The second argument, true, appends rather than overwriting, so the file grows with
            // every call.
            writer = new FileWriter(new File(dir, fileName + ".txt"), true);
            writer.write(DateUtil.translateTime2Str(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                    + " " + content + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write log " + fileName, e);
        } finally {
            // Runs on success and on failure; a writer that was never opened is null and is
            // skipped by close.
            close(writer);
        }
    }

    public static void writePushInfoToFile(String content) {
        writeToFile("push", content);
    }

    public static void writeEvokeInfoToFile(String content) {
        writeToFile("evoke", content);
    }

    public static void writeSmsActionToFile(String content) {
        writeToFile("sms_action", content);
    }

    /**
     * Saves the bitmap as a JPEG at the given path, making its folder if needed. An existing file
     * is kept and reported with the message "二维码已存在" (the image was saved before).
     */
    public static void saveBitmapToLocal(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        // The existing file is left untouched and the caller gets this message as an IOException.
        if (file.exists()) {
            throw new IOException("二维码已存在");
        }
        File parent = file.getParentFile();
        // getParentFile is null for a bare file name, and then no folder is made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is the highest JPEG quality; the result of compress is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are swallowed, so cleanup never replaces the exception that is already on its
     * way out.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
