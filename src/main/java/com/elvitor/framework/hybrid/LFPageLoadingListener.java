/*
 * Receives page start, finish and error events forwarded by BridgeWebView's client; the finish
 * event fires after the bridge script is injected.
 */
package com.elvitor.framework.hybrid;

import android.webkit.WebView;

/**
 * webview loading 的接口
 */
public interface LFPageLoadingListener {

    void onLoadStarted();

    void onLoadFinished(WebView webView, String url);

    void onLoadError(WebView view, int errorCode, String description, String failingUrl);
}
