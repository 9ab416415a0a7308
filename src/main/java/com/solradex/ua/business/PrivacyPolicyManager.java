/*
 * Stores whether the user agreed to the privacy policy as one boolean in a private
 * SharedPreferences file, reached through a single shared instance. init must run before
 * getInstance, which otherwise throws a RuntimeException. Later init calls keep the first instance
 * and its context.
 */
package com.solradex.ua.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPolicyManager {
    private static final String PREFERENCE_NAME = "savePrivacyPolicyInfo";
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static PrivacyPolicyManager mPreferenceManager;
    private static String SHARED_KEY_AGREE = "SHARED_KEY_AGREE";

    @SuppressLint("CommitPrefEdits")
    private PrivacyPolicyManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * 初始化类
     * must call before use it
     */
    public static synchronized void init(Context context) {
        if (mPreferenceManager == null) {
            mPreferenceManager = new PrivacyPolicyManager(context);
        }
    }

    /**
     * get PreferenceManger instance
     */
    public static synchronized PrivacyPolicyManager getInstance() {
        if (mPreferenceManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceManager;
    }

    public void setAgree(boolean isAgree) {
        editor.putBoolean(SHARED_KEY_AGREE, isAgree);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getAgree returns the new value right away.
        editor.apply();
    }

    public boolean getAgree() {
        return mSharedPreferences.getBoolean(SHARED_KEY_AGREE,false);//默认值为false
    }

}
