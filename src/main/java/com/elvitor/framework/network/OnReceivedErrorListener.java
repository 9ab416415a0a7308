package com.elvitor.framework.network;

/**
 * Receives the error when a request fails.
 */
public interface OnReceivedErrorListener {

	/**
	 * This function is the callback function executed when an error occurs
	 * 
	 * @param error
	 */
	void onReceivedError(PeonyError error);
}
