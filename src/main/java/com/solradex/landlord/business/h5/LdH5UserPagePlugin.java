/*
 * Turns a pay call from an H5 page into an order request. doPay reads the page's relative "url"
 * and prefixes the service root, strips the routing fields, adds the login token, and passes the
 * resulting JSON body with fixed headers to SellerServiceH5Activity.sendOrderService.
 */
package com.solradex.landlord.business.h5;

import android.content.Context;

import com.zenrefen.hybrid.BridgeWebView;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.config.LdServiceConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户页 H5 回调的接口插件
 *
 */
public class LdH5UserPagePlugin {

    public LdH5UserPagePlugin() {
    }

    public void doPay(JSONObject data, BridgeWebView.JsCallback cb, Context ctx) {
        try {
            // Only a SellerServiceH5Activity can send the order, so a call from any other context
            // does nothing.
            if (ctx instanceof SellerServiceH5Activity) {
                String relativeUrl = data.getString("url");
                String url = LdServiceConfig.getRootUrl() + "/" + relativeUrl;
                // isUser and url are removed so the body carries only the order fields and the
                // token.
                data.remove("isUser");
                data.remove("url");
                data.put("token", LFGlobalCache.getIns().getUserInfo().getLoginToken());
                String body = data.toString();
                ((SellerServiceH5Activity) ctx).sendOrderService(url, getHeaders(), body);
            }

        } catch (JSONException e) {
            // A missing "url" ends up here, before any request is sent.
            e.printStackTrace();
        }
    }

    private static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json; charset=UTF-8");
        headers.put("os", "android");
        return headers;
    }
}
