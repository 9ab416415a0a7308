package com.solradex.business.market;

import android.webkit.JavascriptInterface;

/**
 * <p>
 * <发现 合作申请页　互动　Web 接口>
 */
public class LFCooperateApplyWebInterface {


    /**
     * JS调用接口方法
     */
    @JavascriptInterface
    public void OnJoinWKEvent() {
    }
}
