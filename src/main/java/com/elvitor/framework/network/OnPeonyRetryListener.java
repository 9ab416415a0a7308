package com.elvitor.framework.network;

/**
 * Callback with a single method, onErrorRetry, that takes no arguments.
 */
public interface OnPeonyRetryListener {

	void onErrorRetry();

}
