/*
 * Deletes files and whole folder trees, deepest entries first.
 */
package com.solradex.landlord.business.photo.utils;

import java.io.File;

/**
 * File helpers for the local photo and video copies.
 */
public class LdFileUtils {

    /**
     * Deletes a file, or a folder with everything in it; a missing file is left alone.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because a folder must be empty to delete; listFiles gives null when
        // the folder cannot be read.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // A failed delete is ignored.
        file.delete();
    }
}
