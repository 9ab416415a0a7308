/*
 * Tells whether the device has an active, connected network, using the application instance so
 * callers need no Context.
 */
package com.solradex.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solradex.base.common.LFApplication;

/**
 * Network state of the device.
 */
public class NetUtil {

    public static boolean isNetworkOk() {
        ConnectivityManager cm = (ConnectivityManager) LFApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is counted as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network.
        return info != null && info.isConnected();
    }

    public static boolean checkNetwork() {
        return isNetworkOk();
    }
}
