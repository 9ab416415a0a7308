/*
 * Adapter that passes URL overrides, load errors and finished loads on to an optional H5Listener
 * and ignores onLoadStarted. When built with no listener, it never overrides a URL and drops every
 * event.
 */
package com.solradex.h5.hybrid;

import android.webkit.WebView;

import com.solradex.plug.core.listener.H5Listener;
import com.zenrefen.hybrid.PageLoadingListener;

public class SimplePageLoadingListener implements PageLoadingListener {

	/**
	 * Null after the no-argument constructor; each method checks it before use.
	 */
	H5Listener listener;
	
	public SimplePageLoadingListener(){}

	public SimplePageLoadingListener(H5Listener listener) {
		this.listener = listener;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (this.listener != null) {
			boolean retBoolean = listener.shouldOverrideUrlLoading(view, url);
			// Only a true result is passed on; false and a missing listener both return false.
			if (retBoolean == true) {
				return retBoolean;
			}
		}
		return false;
	}

	@Override
	public void onLoadStarted() {
	}

	@Override
	public void onLoadFinished(WebView view, String url) {
		if (this.listener != null) {
			listener.onLoadFinished(view, url);
		}
	}

	@Override
	public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
		if (this.listener != null) {
			listener.onLoadError(view, errorCode, description, failingUrl);
		}
	}

}
