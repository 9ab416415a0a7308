/*
 * Startup hook: calling init starts a server time sync through ServerTimeSync.onSync.
 */
package com.solradex.net;

import android.app.Application;

import com.solradex.net.server.ServerTimeSync;

public class NetApplication {

    public static void init(Application application) {
        ServerTimeSync.onSync();
    }
}
