/*
 * Holds the app-wide LFSaver instance over one private SharedPreferences file, created by
 * initLocal and then handed out by getLocal.
 */
package com.solradex.base.util.preference;

import android.content.Context;

/**
 * The app's local key/value store; initLocal must run once from the Application before getLocal.
 */
public class LFSaver extends PreferenceUtil {

    private static final String LOCAL_FILE = "lf_local_saver";

    /**
     * Null until initLocal runs, and callers of getLocal do not check for that.
     */
    private static LFSaver sLocal;

    private LFSaver(Context context) {
        super(context.getResources(), context.getSharedPreferences(LOCAL_FILE, Context.MODE_PRIVATE));
    }

    public static void initLocal(Context context) {
        // The application context keeps the store from holding an activity. A second call replaces
        // the instance, which still uses the same file.
        sLocal = new LFSaver(context.getApplicationContext());
    }

    public static LFSaver getLocal() {
        return sLocal;
    }
}
