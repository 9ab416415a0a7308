/*
 * Holds actions with a JSON message, a JS callback and a Context. openEntrustPage always routes
 * through LFBus with the current user info. The other two act only when the Context is an
 * LFUserHomeActivity; otherwise they do nothing and the callback is never called.
 */
package com.solradex.user.business.h5;

import android.content.Context;

import com.elvitor.framework.hybrid.BridgeWebView;
import com.solradex.base.component.bus.LFBus;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.user.home.LFUserHomeActivity;

import org.json.JSONObject;

public class H5UserPagePlugin {

    /**
     * 打开委托页面
     *
     * @param message
     * @param jsCallback
     * @param mContext
     */
    public void openEntrustPage(JSONObject message, BridgeWebView.JsCallback jsCallback, Context mContext) {
        // message and jsCallback are not used; only the route string and user info are passed on.
        LFBus.callData(mContext, "landlord/to_ld_entrust", LFUserInfoOps.getUserInfo());
    }

    /**
     * 打开记录页面
     *
     * @param message
     * @param jsCallback
     * @param mContext
     */
    public void openHouseRecordPage(JSONObject message, BridgeWebView.JsCallback jsCallback, Context mContext) {
        if (mContext instanceof LFUserHomeActivity) {
            ((LFUserHomeActivity) mContext).skipToTabPage("tab_record_tag");
        }
    }

    public void doPay(JSONObject message, BridgeWebView.JsCallback jsCallback, Context mContext) {
        if (mContext instanceof LFUserHomeActivity) {
            ((LFUserHomeActivity) mContext).doPay(message, jsCallback);
        }
    }
}
