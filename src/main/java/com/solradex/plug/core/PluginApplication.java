/*
 * Extends the base application's init hook so that each plugin's init runs at startup with the
 * application as its context.
 */
package com.solradex.plug.core;

import com.solradex.base.common.LFApplication;

/**
 * Application layer of the plugin core: initialises the plugins that need no privacy consent
 * (IM and H5 are initialised by the splash after consent).
 */
public class PluginApplication extends LFApplication {

    @Override
    public void appendInitApplication() {
        // Base setup runs first, then the plugins in this fixed order.
        super.appendInitApplication();
        Plugs.getInstance().createUserPlug().init(this);
        Plugs.getInstance().createMapPlug().init(this);
        Plugs.getInstance().createSearchPlugin().init(this);
        Plugs.getInstance().createDiscoveryPlugin().init(this);
        Plugs.getInstance().createLandLordPlug().init(this);
        Plugs.getInstance().createRentPlug().init(this);
    }
}
