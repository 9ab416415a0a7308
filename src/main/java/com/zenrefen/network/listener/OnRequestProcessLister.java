/*
 * Callback taking a single int progress value from whatever drives a request.
 */
package com.zenrefen.network.listener;

public interface OnRequestProcessLister {

    void onProcess(int progress);
}
