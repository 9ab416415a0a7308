/*
 * Builds the path of the app's folder on external storage once, at class load, and creates that
 * folder on demand when storage is mounted.
 */
package com.solradex.ops;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage.
 */
public class LFIoOps {

    /**
     * Root folder of the app's files on external storage, ending with a separator.
     */
    public static final String SD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "solradex" + File.separator;

    public static boolean isHaveStorage() {
        // Only the fully mounted state counts; read-only media and absent storage both give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the root folder when storage is mounted; a failure leaves callers on their
     * fallback (the app's cache folder).
     */
    public static void initBaseAppFolder(Context context) {
        if (isHaveStorage()) {
            File root = new File(SD_ROOT_PATH);
            if (!root.isDirectory()) {
                root.mkdirs();
            }
        }
    }
}
