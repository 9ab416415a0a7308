/*
 * Wraps the WeChat SDK API for one app id: getInstance creates and registers it, check tells
 * whether the WeChat app is installed, and pay turns the server-signed order JSON into a PayReq
 * and sends it to WeChat.
 */
package com.solradex.pay.wxPay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p><b>describe</b>：微信支付，调起微信客户端支付服务端签好的预支付单</p>
 */
public class WXPayUtil {

    private final IWXAPI api;

    private WXPayUtil(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
    }

    public static WXPayUtil getInstance(Activity activity, String appId) {
        // Every call builds and registers a new API object; nothing is cached.
        return new WXPayUtil(activity, appId);
    }

    /**
     * 检查微信客户端是否已安装
     */
    public boolean check() {
        return api.isWXAppInstalled();
    }

    /**
     * requestString: the order the server signed, with WeChat's keys (appid, partnerid, prepayid,
     * noncestr, timestamp, package, sign).
     */
    public void pay(String requestString) throws JSONException {
        // getString throws JSONException for any missing key, so an incomplete order never reaches
        // sendReq.
        JSONObject order = new JSONObject(requestString);
        PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.packageValue = order.getString("package");
        req.sign = order.getString("sign");
        api.sendReq(req);
    }
}
