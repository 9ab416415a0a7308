/*
 * Application class that runs shared startup on creation and names the activity both launch
 * screens open as home. initApplication sets up the activity manager, app config and local
 * preferences before the parent's setup, then appends extra init.
 */
package com.solradex.ua;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.util.LFActivityManager;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.plug.core.PluginApplication;
import com.solradex.user.home.LFUserHomeActivity;

public class MainApplication extends PluginApplication {
    /**
     * Fixed to LFUserHomeActivity; getMainActivityClass returns it to the guide and splash
     * screens.
     */
    private static Class<? extends LFBaseActivity> mMainClass = LFUserHomeActivity.class;

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
    }

    @Override
    public void initApplication() {
        LFActivityManager.getIns().init(this);
        LFAppConfig.initAppEssential(this, BuildConfig.BUILD_TYPE);
        LFSaver.initLocal(this);
        super.initApplication();
        appendInitApplication();
    }

    private void initAnalyse() {
    }

    public static Class<? extends LFBaseActivity> getMainActivityClass() {
        return mMainClass;
    }

    @Override
    public void appendInitApplication() {
        super.appendInitApplication();
    }
}
