/*
 * Hosts a bridge web view that loads the URL given in the launching intent and shows an optional
 * title in the title bar. onCreate binds the views and attaches the page-loading listener, the
 * call callback and the title bar listener. Only after that does it call initPage, so the
 * listeners are in place before the first load starts. A progress bar is shown while a page loads
 * and hidden when loading finishes. The back key steps back through the web history before falling
 * through to the superclass.
 */
package com.solradex.h5.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenrefen.hybrid.BridgeWebView;
import com.zenrefen.hybrid.H5InvokeAppCallback;
import com.zenrefen.hybrid.PageLoadingListener;
import com.solradex.base.common.LFCallActivity;
import com.solradex.h5.R;
import com.solradex.sdk.widget.LFTitleBarView;

public class H5CommonActivity extends LFCallActivity {
    /**
     * Intent extra key for the page to load; initPage loads nothing when this extra is missing or
     * empty.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    private LFTitleBarView mTitleBarView;
    private BridgeWebView mBridgeWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_activity_common);

        mTitleBarView = (LFTitleBarView) findViewById(R.id.web_view_title);
        mBridgeWebView = (BridgeWebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);

        mBridgeWebView.setLFPageLoadingListener(mPageLoadingListener);
        mBridgeWebView.setH5InvokeAppCallback(mH5InvokeAppCallback);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);

        initPage();
    }

    private void initPage() {
        String mH5Title = getIntent().getStringExtra(TITLE);

        // A missing or empty title leaves whatever title the layout gives the title bar.
        if (!TextUtils.isEmpty(mH5Title)) {
            mTitleBarView.setTitleBarTitle(mH5Title.toString());
        }
        String mUrl = getIntent().getStringExtra(URL);
        if (!TextUtils.isEmpty(mUrl)) {
            mBridgeWebView.loadUrl(mUrl);
        }
    }

    private H5InvokeAppCallback mH5InvokeAppCallback = new H5InvokeAppCallback() {
        @Override
        public void makeCall(Uri uri) {
            LFCallActivity.makeCall(H5CommonActivity.this, uri, true);
        }
    };

    private PageLoadingListener mPageLoadingListener = new PageLoadingListener() {
        @Override
        public void onLoadStarted() {
            //progress
            if (mProgressBar.getVisibility() == View.INVISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(10);
            }
        }

        @Override
        public void onLoadFinished(WebView webView, String url) {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLoadError(WebView webView, int errorCode, String description, String failingUrl) {

        }
    };

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            // Uses the activity's back handling rather than the web history check that onKeyDown
            // applies to the back key.
            onBackPressed();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // While the web view has history, the back key is consumed and only navigates the page.
        // Once history is empty, the key goes to the superclass handling instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
