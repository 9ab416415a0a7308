/*
 * Receives the page's isSuccess and data in reply to sendMessageToJs.
 */
package com.solradex.h5.hybrid;

public interface JsResponseCallback {

    void handler(boolean isSuccess, String data);

}
