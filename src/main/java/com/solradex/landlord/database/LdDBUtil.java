/*
 * Copies a file byte for byte; by default it copies the landlord database out to the landlord
 * folder.
 */
package com.solradex.landlord.database;

import android.content.Context;

import com.solradex.landlord.base.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Database file helpers.
 */
public class LdDBUtil {

    /**
     * Copies the file at from to the path to. A null from is the landlord database; a null to is a
     * copy of it under the landlord folder (Constants.ROOT_DIR). Failures are only logged.
     */
    public static void copyFile(Context context, String from, String to) {
        File src = from != null ? new File(from) : context.getDatabasePath(LdProvider.DATABASE_NAME);
        File dest = to != null ? new File(to) : new File(Constants.ROOT_DIR, LdProvider.DATABASE_NAME + ".db");
        // A missing source, or a source that is a folder, copies nothing.
        if (!src.isFile()) {
            return;
        }
        File parent = dest.getParentFile();
        // Missing parent folders are made first; if that fails, nothing is copied.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing destination is overwritten.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks, writing only the count read each time.
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failure midway can leave a partial destination file.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
