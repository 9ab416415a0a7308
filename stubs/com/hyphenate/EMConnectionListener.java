/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.EMConnectionListener, which
 * cannot be loaded here: the connection state listener.
 */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
