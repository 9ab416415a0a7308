/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.EMConnectionListener, which no registry
 * serves: the connection state listener.
 */
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
