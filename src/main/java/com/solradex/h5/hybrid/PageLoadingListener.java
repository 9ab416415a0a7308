/*
 * Page load events from BridgeWebView; returning true from shouldOverrideUrlLoading stops the view
 * from loading that URL.
 */
package com.solradex.h5.hybrid;

import android.webkit.WebView;

public interface PageLoadingListener {

    public void onLoadStarted();

    public boolean shouldOverrideUrlLoading(WebView view, String url);

    public void onLoadError(WebView view, int errorCode, String description,String failingUrl);

    public void onLoadFinished(WebView view, String url);

}
