package com.solradex.landlord.util;

import android.content.Context;

import com.solradex.landlord.model.response.base.BaseAllData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last base dictionary data (base/getBaseDataByCityId.rest) in a private file, so the
 * forms can read it without asking the server again.
 */
public class AllDataUtil {

    private static final String FILE_NAME = "ld_base_all_data";

    /**
     * Replaces the saved data; a null value removes it.
     */
    public static void saveBaseAllData(Context context, BaseAllData data) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (data == null) {
            file.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The saved data, or null when nothing was saved yet or the file cannot be read.
     */
    public static BaseAllData loadBaseAllData(Context context) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (BaseAllData) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
