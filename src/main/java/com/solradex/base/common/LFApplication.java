/*
 * Application subclass that adds the database and bus set-up to the start-up initialisation. It
 * adds statistics set-up that may run more than once, and it keeps a process-wide flag that the
 * home activity sets.
 */
package com.solradex.base.common;

import com.solradex.base.component.bus.LFBusManager;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.config.LFAppConfig;
import com.solradex.db.util.DBApplication;

/**
 * Business application: registers the bus entries at start-up and keeps whether the home page
 * has been opened in this process.
 */
public class LFApplication extends LFBaseApplication {

    /**
     * Lives only as long as the process and is never reset in this class.
     */
    private boolean mHasHomePage = false;

    /**
     * The cast holds only when this class, or a subclass, is the app's Application.
     */
    public static LFApplication getIns() {
        return (LFApplication) LFBaseApplication.getInstance();
    }

    /**
     * Hides the superclass's static getInstance, so callers through this class get the
     * LFApplication type.
     */
    public static LFApplication getInstance() {
        return getIns();
    }

    @Override
    public void initApplication() {
        // Base set-up runs first, then the database, then the bus registrations.
        super.initApplication();
        DBApplication.init(this);
        LFBusManager.init();
    }

    /**
     * Initialisation that may run again (the splash repeats it once privacy consent is given).
     */
    public void appendInitApplication() {
        UMengStatManager.getIns().init(this);
        UMengStatManager.getIns().setChannel(LFAppConfig.getChannelNo());
    }

    /**
     * Called by the home activity when it is created.
     */
    public void inHomePage() {
        mHasHomePage = true;
    }

    public boolean hasHomePage() {
        return mHasHomePage;
    }
}
