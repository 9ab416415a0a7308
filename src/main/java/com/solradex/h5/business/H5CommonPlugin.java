/*
 * JS bridge handlers that give the page device, channel and login data, or open native login and
 * share screens. Each takes the JSON arguments, a JsCallback and the hosting Fragment. Replies go
 * back through callbackJs(true, …), usually as a JSON string. No state is shared between calls.
 */
package com.solradex.h5.business;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.util.ToastUtil;
import com.solradex.h5.H5Interface;
import com.zenrefen.hybrid.BridgeWebView;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFUserInfoOps;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5CommonPlugin {

    /**
     * 获取当前设备imei
     */
    public void deviceId(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // When the page supplies no callback, nothing is looked up and the call has no effect.
        if (jsCallback != null) {
            String deviceId = LFAppConfigOps.getDeviceId();
            Map<String, String> resultMap = new HashMap<>();
            // The value from getDeviceId is returned under the key "imei".
            resultMap.put("imei", deviceId);
            jsCallback.callbackJs(true, new JSONObject(resultMap).toString());
        }
    }

    /**
     * 获取当前渠道号
     */
    public void channel(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        if (jsCallback != null) {
            // The channel is returned as a bare string, not wrapped in JSON like the other
            // replies.
            jsCallback.callbackJs(true, LFAppConfig.getChannelNo());
        }
    }

    /**
     * 获取当前token
     */
    public void token(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        if (jsCallback != null) {
            Map<String, Object> resultMap = new HashMap<>();
            // An empty or null login token is stored as null rather than an empty string; userId
            // is included either way.
            resultMap.put("token", TextUtils.isEmpty(LFUserInfoOps.getLoginToken()) ? null : LFUserInfoOps.getLoginToken());
            resultMap.put("userId", LFUserInfoOps.getUserId());
            jsCallback.callbackJs(true, new JSONObject(resultMap).toString());
        }
    }

    /**
     * 调起登录页
     */
    public void login(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // jsCallback is never invoked here, so the page gets no reply in either case.
        if (LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(ctx.getActivity(), "用户已登录");
        } else {
            H5Interface.openLoginPage(ctx);
        }
    }

    /**
     * 调起分享页，参数不全时回调失败
     */
    public void share(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // getString throws JSONException when a key is absent, and the exception propagates
        // through the throws clause, so the failure callback below covers only keys that are
        // present but empty.
        String title = jsonObject.getString("title");//分享 title
        String desc = jsonObject.getString("content");//分享 内容
        String shareUrl = jsonObject.getString("url");//分享 url
        String img = jsonObject.getString("image");          //图片 URL
        Logger.d("doShare=" + title + desc + shareUrl + img);

        if (!TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(desc)
                && !TextUtils.isEmpty(img)
                && !TextUtils.isEmpty(shareUrl)) {
            // On success the share page opens without any callback to the page.
            H5Interface.sharePage(ctx.getActivity(), title, img, shareUrl, desc);
        } else {
            jsCallback.callbackJs(false,"参数传递有误");
        }
    }
}
