package com.elvitor.framework.network;

/**
 * Called when the user asks to try again.
 */
public interface OnRetryListener {
	/**
	 * This function is for the "Try Again" operation after the error has
	 * occurred
	 */
	void onRetry();
}
