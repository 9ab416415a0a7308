/*
 * Callback passed to native_execute that receives the request's response as a string.
 */
package com.zenrefen.ares.natives;

public interface OnResponseListener {
    void onResponse(String response);
}
