/*
 * Callbacks a WebView host reports to: load start, finish, error, and whether to take over a URL
 * load.
 */
package com.solradex.plug.core.listener;

import android.webkit.WebView;

/**
 * H5页面"加载"监听器
 */
public interface H5Listener {
    void onLoadStarted();
    void onLoadFinished(WebView view, String url);
    void onLoadError(WebView view, int errorCode, String description, String failingUrl);
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
