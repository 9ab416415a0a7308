/*
 * Passes the JVM's http.proxyHost and http.proxyPort properties to the native layer when enable is
 * true and a host is set, and clears the native proxy otherwise.
 */
package com.zenrefen.ares.natives;

/**
 * Routes the native uploads through the HTTP proxy set on this device (for example a debugging
 * proxy), or through none. Plain Java; the upload itself stays in the native layer.
 */
public class Proxy {

    public static void setProxy(boolean enable) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (enable && host != null && host.length() > 0) {
            // An empty or missing port falls back to "80".
            AresNative.native_set_proxy(host, port == null || port.length() == 0 ? "80" : port);
        } else {
            // Empty values turn the proxy off.
            AresNative.native_set_proxy("", "");
        }
    }
}
