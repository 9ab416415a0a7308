/*
 * Application base that builds a shared PreferenceUtil in onCreate and hands out the
 * NetworkManager bound to the application context, leaving the network configuration to
 * subclasses.
 */
package com.elvitor.framework.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elvitor.framework.R;
import com.elvitor.framework.network.BaseNetworkConfig;
import com.zenrefen.network.NetworkManager;
import com.solradex.base.util.preference.PreferenceUtil;

public abstract class BaseApplication extends Application {

    private PreferenceUtil mPerf;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = this.getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        // Preferences come from the private file named by preference_file_key, and getPerf returns
        // null if it is called before onCreate reaches this line.
        mPerf = new PreferenceUtil(getResources(), prefs);
    }

    public NetworkManager getNetworkManager(){
        return NetworkManager.getInstance(this.getApplicationContext());
    }

    public PreferenceUtil getPerf(){
        return mPerf;
    }

    public abstract BaseNetworkConfig getNetworkConfig();

}
