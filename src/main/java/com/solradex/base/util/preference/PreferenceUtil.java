/*
 * Wraps one SharedPreferences file with typed getters and writers. A key given as an int is
 * resolved through Resources to its string text first, then handled the same as the string key.
 */
package com.solradex.base.util.preference;

import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * Typed access to one SharedPreferences file. A key is either a plain string or the id of a
 * string resource whose text is the key.
 */
public class PreferenceUtil {

    private final Resources mResources;
    private final SharedPreferences mPrefs;

    public PreferenceUtil(Resources resources, SharedPreferences prefs) {
        mResources = resources;
        mPrefs = prefs;
    }

    private String key(int resId) {
        // Resources.getString throws NotFoundException for an id that does not exist.
        return mResources.getString(resId);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public boolean getBoolean(int resId, boolean defValue) {
        return getBoolean(key(resId), defValue);
    }

    public int getInt(String key, int defValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return mPrefs.getInt(key, defValue);
    }

    public int getInt(int resId) {
        // Uses 0 when the key is absent.
        return getInt(resId, 0);
    }

    public int getInt(int resId, int defValue) {
        return getInt(key(resId), defValue);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public long getLong(int resId, long defValue) {
        return getLong(key(resId), defValue);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void commitBoolean(String key, boolean value) {
        // commit writes to disk on the calling thread and returns whether it worked; that result
        // is dropped.
        mPrefs.edit().putBoolean(key, value).commit();
    }

    public void commitBoolean(int resId, boolean value) {
        commitBoolean(key(resId), value);
    }

    /**
     * Like commitBoolean, but written to disk in the background.
     */
    public void applyBoolean(int resId, boolean value) {
        // apply updates memory at once and writes to disk later; a read right after sees the new
        // value.
        mPrefs.edit().putBoolean(key(resId), value).apply();
    }

    public void commitInt(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }

    public void commitInt(int resId, int value) {
        commitInt(key(resId), value);
    }

    public void commitLong(String key, long value) {
        mPrefs.edit().putLong(key, value).commit();
    }

    public void commitLong(int resId, long value) {
        commitLong(key(resId), value);
    }

    public void commitString(String key, String value) {
        // Each write opens its own editor, so several values are written in several separate disk
        // writes.
        mPrefs.edit().putString(key, value).commit();
    }

    public void commitString(int resId, String value) {
        commitString(key(resId), value);
    }
}
