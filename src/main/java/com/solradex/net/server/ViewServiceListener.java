package com.solradex.net.server;

/**
 * This class ViewServiceListener function: means service response to UI
 */
public interface ViewServiceListener {
	
	/**
	 * called after service return, used to process UI
	 * @param isFail true when the call failed or answered a status other than 1
	 * @param error the failure, null on success
	 * @param isViewListener true when the view should show the failure itself (error page)
	 */
	public void processView(boolean isFail, LFServiceError error, boolean isViewListener);
}
