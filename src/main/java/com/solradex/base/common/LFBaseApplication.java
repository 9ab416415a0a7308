/*
 * Application base class that publishes itself in a static field from attachBaseContext. It hands
 * out the local preference store and leaves initApplication for subclasses to fill.
 */
package com.solradex.base.common;

import android.content.Context;

import com.solradex.base.util.preference.LFSaver;
import com.solradex.base.util.preference.PreferenceUtil;
import com.zenrefen.sdk.WApplication;

/**
 * Application base: keeps the process-wide instance and the local preference store.
 */
public class LFBaseApplication extends WApplication {

    /**
     * Stays null until attachBaseContext runs.
     */
    private static LFBaseApplication sInstance;

    public static LFBaseApplication getInstance() {
        // Returns null before attachBaseContext; after that, always this process's application.
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate, so content providers created earlier can already use it.
        sInstance = this;
    }

    /**
     * The same store as LFSaver.getLocal(); valid once LFSaver.initLocal has run.
     */
    public PreferenceUtil getPref() {
        return LFSaver.getLocal();
    }

    /**
     * Start-up initialisation; MainApplication calls it from onCreate.
     */
    public void initApplication() {
    }
}
