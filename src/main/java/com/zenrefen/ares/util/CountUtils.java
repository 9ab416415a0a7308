/*
 * Hands out a persistent, increasing analytics index kept in private shared preferences, through a
 * single eagerly created instance.
 */
package com.zenrefen.ares.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CountUtils {
    private SharedPreferences sharedPreferences;
    private static String KEY_COUNT_NAME = "KEY_COUNT_SP_NAME";
    private static CountUtils instance = new CountUtils();

    private CountUtils(){
    }

    public synchronized static CountUtils getInstance(){
       if (instance == null){
           instance = new CountUtils();
       }
        return instance;
    }

    /**
     * The first context passed in fixes the preferences file; later contexts are ignored.
     */
    private void initSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SP_COUNT_NAME",
                    Context.MODE_PRIVATE);
        }
    }

    private void saveAnalyticsIndex(long count){
        sharedPreferences.edit().putLong(KEY_COUNT_NAME,count).apply();
    }

    /**
     * Returns the stored value and saves value+1, starting at 1: the first call returns 1 and
     * stores 2, and the next returns 2 and stores 3. apply() writes to disk asynchronously, but
     * the in-memory preferences already hold the new value.
     */
    public long getAnalyticsIndex(Context context){
        initSharedPreferences(context);
        long value = sharedPreferences.getLong(KEY_COUNT_NAME,1);
        saveAnalyticsIndex(value+1);
        return value;
    }

}
