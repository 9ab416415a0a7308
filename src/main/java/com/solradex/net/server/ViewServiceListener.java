package com.solradex.net.server;

/**
 * This class ViewServiceListener function: means service response to UI
 */
public interface ViewServiceListener {
	
	/**
	 * called after service return, used to process UI
	 * @param isSuccess
	 * @param error
	 */
	public void processView(boolean isSuccess, LFServiceError error, boolean isViewListener);
}
