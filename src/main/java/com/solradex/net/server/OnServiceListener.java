/*
 * Subclasses must handle success; failure handling is optional and does nothing by default.
 */
package com.solradex.net.server;

public abstract class OnServiceListener<T> {
    public  void onServiceFail(LFServiceError error, String msg){

    }
    public abstract void onServiceSuccess(T response, String msg);
}
