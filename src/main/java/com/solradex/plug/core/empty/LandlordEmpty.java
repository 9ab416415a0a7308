/*
 * Implements the landlord plugin with no behaviour: init does nothing, and every start call passes
 * only its context to Util.unInstallPlugin.
 */
package com.solradex.plug.core.empty;

import android.content.Context;

import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.plugin.LandlordPlugin;

/**
 * Stand-in used when no landlord plugin is installed.
 */
public class LandlordEmpty implements LandlordPlugin {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startDebugPage(Context context) {
        // A debug page request gets the same response as the real pages.
        Util.unInstallPlugin(context);
    }

    @Override
    public void startLandHouseListActivity(Context context) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startLdMainActivity(Context context) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startLandHouseDetail(Context context, int houseId) {
        // Both startLandHouseDetail overloads behave alike; houseId and requestCode are not used.
        Util.unInstallPlugin(context);
    }

    @Override
    public void startLandHouseDetail(Context context, int houseId, int requestCode) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startLdAddRentActivity(Context context, int houseId) {
        Util.unInstallPlugin(context);
    }
}
