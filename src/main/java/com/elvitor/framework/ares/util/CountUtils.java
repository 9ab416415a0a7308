/*
 * Hands out a persistent, increasing analytics index from app-private preferences through one
 * shared instance.
 */
package com.elvitor.framework.ares.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CountUtils {
    private static String KEY_COUNT_NAME = "KEY_COUNT_SP_NAME";
    private SharedPreferences sharedPreferences;
    private static CountUtils instance = new CountUtils();

    private CountUtils() {
    }
    public static synchronized CountUtils getInstance() {
        if (null == instance) {
            instance = new CountUtils();
        }
        return instance;
    }

    /**
     * The first Context passed here opens the preferences file, and later contexts are ignored.
     */
    private void initSharedPreferences(Context mContext) {
        if (null == sharedPreferences) {
            sharedPreferences = mContext.getSharedPreferences("SP_COUNT_NAME", Context.MODE_PRIVATE);
        }
    }

    private void saveAnalyticsIndex(long count) {
        sharedPreferences.edit().putLong(KEY_COUNT_NAME, count).apply();
    }

    /**
     * Returns the stored value, which starts at 1, then saves that value plus one. Successive
     * calls return 1, 2, 3 and so on across restarts. apply writes asynchronously.
     */
    public long getAnalyticsIndex(Context mContext) {
        initSharedPreferences(mContext);
        long count = sharedPreferences.getLong(KEY_COUNT_NAME, 1);
        saveAnalyticsIndex(count + 1);
        return count;
    }

}
