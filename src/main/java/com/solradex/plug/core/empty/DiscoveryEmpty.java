/*
 * Discovery plugin used when the real one is absent. Navigation calls do nothing, and the fragment
 * getter returns a placeholder fragment so callers still get a non-null Fragment.
 */
package com.solradex.plug.core.empty;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solradex.plug.core.plugin.DiscoveryPlugin;

public class DiscoveryEmpty implements DiscoveryPlugin {


    Context context;

    @Override
    public void init(Context context) {
        // Keeps the context handed to init.
        this.context = context;
    }

    @Override
    public void startDiscoveryColumnActivity(Context context, String type, long columnId) {
    }

    @Override
    public void startDiscoveryDetailActivity(Context context, long informationId) {
    }

    @Override
    public Fragment getDiscoveryFragment() {
        // A new EmptyFragment is created on every call rather than reused.
        return new EmptyFragment();
    }

    @Override
    public void startAppointFragment(Fragment fragment, long appointId) {
    }

    @Override
    public void startAppointFragment(Fragment fragment, String infoIds) {
    }
}
