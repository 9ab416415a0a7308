/*
 * Receives the page load start, finish and error events that the bridge's WebView client forwards.
 */
package com.zenrefen.hybrid;

import android.webkit.WebView;

public interface PageLoadingListener {

    void onLoadStarted();

    void onLoadFinished(WebView view, String url);

    void onLoadError(WebView view, int errorCode, String description, String failingUrl);

}
