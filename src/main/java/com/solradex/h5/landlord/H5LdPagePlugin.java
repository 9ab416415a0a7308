/*
 * Handles a web page's pay request: it prefixes the page's relative url with the landlord base
 * URL, drops page-only fields, adds the login token and passes the JSON body with app headers to
 * the host activity.
 */
package com.solradex.h5.landlord;

import android.content.Context;

import com.zenrefen.hybrid.BridgeWebView;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.config.ServiceConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class H5LdPagePlugin {
    
    public void doPay(JSONObject jsonObject, BridgeWebView.JsCallback callback, Context context) {
        try {
            // Any host other than SellerServiceH5Activity makes this call do nothing.
            if (context instanceof SellerServiceH5Activity) {
                // A missing url throws JSONException, which is caught below, so nothing is sent.
                String url = jsonObject.getString("url");
                url = ServiceConfig.getLandlordUrl() + "/" + url;
                jsonObject.remove("isUser"); // h5页面的参数
                jsonObject.remove("url"); // h5页面的参数
                jsonObject.put("token", LFGlobalCache.getIns().getUserInfo().getLoginToken());
                String json = jsonObject.toString();
                ((SellerServiceH5Activity) context).sendOrderService(url, LFAppConfig.getHeaders(), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }
}
