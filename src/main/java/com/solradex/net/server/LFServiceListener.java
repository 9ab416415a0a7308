/*
 * Receives the ServiceEvent with the typed result of a service call.
 */
package com.solradex.net.server;

public interface LFServiceListener<T> {
    public void onServiceCallBack(ServiceEvent<T> nEvent);
}
