/*
 * Single no-argument callback, onErrorRetry, that passes no data to the implementer.
 */
package com.zenrefen.network.listener;

public interface OnPeonyRetryListener {

    void onErrorRetry();

}
