package com.elvitor.framework.network;

/**
 * This function is the callback function use to update the progress of a
 * request.
 * 
 */
public interface OnRequestProcessLister {
	/**
	 * Receives the current progress value of a request.
	 */
	void onProcess(int progress);
}
