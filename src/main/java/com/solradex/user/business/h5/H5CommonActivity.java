/*
 * Hosts a BridgeWebView page in its own activity. The URL and title come from intent extras under
 * the URL and TITLE keys. A loading listener shows the progress bar when a load starts and hides
 * it when the load finishes. The hardware back key steps back through web history before closing
 * the activity.
 */
package com.solradex.user.business.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elvitor.framework.hybrid.BridgeWebView;
import com.elvitor.framework.hybrid.LFPageLoadingListener;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

public class H5CommonActivity extends LFBaseActivity {

    /**
     * 页面地址
     */
    public static final String URL = "url";
    /**
     * 标题
     */
    public static final String TITLE = "title";

    private ProgressBar mProgressBar;
    private LFTitleBarView mTitleBarView;
    private BridgeWebView mBridgeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_common);
        mTitleBarView = (LFTitleBarView) findViewById(R.id.web_view_title);
        mBridgeWebView = (BridgeWebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);

        // Both listeners are attached before initPage starts the first load.
        mBridgeWebView.setLFPageLoadingListener(mPageLoadingListener);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);

        initPage();
    }


    private void initPage() {
        String title = getIntent().getStringExtra(TITLE);
        // An empty title keeps the layout's own title; an empty URL leaves the web view unloaded.
        if (!TextUtils.isEmpty(title)) {
            mTitleBarView.setTitleBarTitle(title.toString());
        }
        String url = getIntent().getStringExtra(URL);
        if (!TextUtils.isEmpty(url)) {
            mBridgeWebView.loadUrl(url);
        }
    }

    private LFPageLoadingListener mPageLoadingListener = new LFPageLoadingListener() {
        @Override
        public void onLoadStarted() {
            // The bar is shown only if it was invisible, and it starts at 10; no other progress
            // values are set here.
            if (mProgressBar.getVisibility() == ProgressBar.INVISIBLE) {
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
                mProgressBar.setProgress(10);
            }
        }

        @Override
        public void onLoadFinished(WebView view, String url) {
            if (mProgressBar.getVisibility() == ProgressBar.VISIBLE) {
                mProgressBar.setVisibility(ProgressBar.INVISIBLE);
            }
        }
        @Override
        public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {

        }
    };

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            // Calls onBackPressed directly, so the title-bar back button skips the web-history
            // check in onKeyDown.
            H5CommonActivity.this.onBackPressed();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, the back key goes back one page and is consumed by returning
        // true. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
