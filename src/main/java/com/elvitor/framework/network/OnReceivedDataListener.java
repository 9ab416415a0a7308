package com.elvitor.framework.network;

/**
 * Receives the parsed response body of type T.
 */
public interface OnReceivedDataListener<T> {

	/**
	 * This function is the callback function executed when data is received
	 * 
	 * @param data
	 */
	void onReceivedData(T data);

}
