/*
 * Runs once per process as a background thread that records whether this install and its stored
 * promotion key (sk) have been activated. A static flag on ActiveManager, checked and set under
 * that class's lock, lets only the first thread go on. It reads the preferences MonActivity wrote,
 * returns when both are already marked, and otherwise logs the activation and marks both.
 */
package com.baidu.mobile.appmon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Sends the activation of this install to the monitoring SDK, once per process: the first launch,
 * and any promotion key (sk) that MonActivity stored and that was not activated yet. The
 * monitoring collector is outside this app and can't be reached here, so the activation is
 * written to the local log (a plain stand-in for the upload).
 */
class SendActiveThread extends Thread {

    private static final String TAG = "TJMonSdk";
    // The preference file and keys MonActivity writes.
    private static final String SP_FILE = "__appmon_sdk";
    private static final String SP_SK = "sk";
    private static final String SP_IS = "is";

    private final Context context;

    SendActiveThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Locking on ActiveManager.class makes the check and the set one step, so two threads
        // started together cannot both pass.
        synchronized (ActiveManager.class) {
            if (ActiveManager.activated) {
                return;
            }
            // The flag is set before any work, so even an early return below keeps later threads
            // from repeating it.
            ActiveManager.activated = true;
        }
        SharedPreferences spf = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        String sk = spf.getString(SP_SK, "");
        boolean installActive = spf.getBoolean(ActiveManager.AD_SP_FILE_ACTIVED, false);
        // An empty sk counts as done. Example: sk "abc", is false and the install already active
        // gives skActive false, so the log runs with first=false.
        boolean skActive = sk.length() == 0 || spf.getBoolean(SP_IS, false);
        if (installActive && skActive) {
            return;
        }
        Log.i(TAG, "active: first=" + !installActive + ", sk=" + sk);
        // With an empty sk, is is stored as false, so a key stored later is still seen as not
        // activated.
        spf.edit()
                .putBoolean(ActiveManager.AD_SP_FILE_ACTIVED, true)
                .putBoolean(SP_IS, sk.length() > 0)
                .commit();
    }
}
