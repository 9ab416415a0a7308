/*
 * Receives the page's reply to sendMessageToJs, called on the UI thread.
 */
package com.elvitor.framework.hybrid;

// native调用js的回调
public interface JsResponseCallback {

    void handler(boolean isSuccess, String data);
}
