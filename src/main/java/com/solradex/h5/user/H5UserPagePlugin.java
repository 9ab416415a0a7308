/*
 * Collects the handlers a web page invokes through the bridge, each taking the page's JSON
 * arguments, a JS callback and a context. Most of them forward to H5Interface navigation helpers,
 * pulling a business type or an id out of the JSON. doPay branches on the isUser field. A value of
 * 0 posts the order itself through a SellerServiceH5Activity; any other value hands the request to
 * every UserH5Fragment in the hosting activity. JSON parse failures are printed and otherwise
 * ignored, so in those cases the page gets no callback.
 */
package com.solradex.h5.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zenrefen.hybrid.BridgeWebView;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.config.ServiceConfig;
import com.solradex.base.util.ToastUtil;
import com.solradex.h5.H5Interface;
import com.solradex.h5.base.H5Util;
import com.solradex.h5.landlord.SellerServiceH5Activity;
import com.solradex.net.ops.LFUserInfoOps;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5UserPagePlugin {

    /**
     * 打开房屋交易记录
     */
    public void openHouseRecordPage(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        H5Interface.openRecordPage(context, H5Util.getBusinessTypeFromH5Json(data));
    }

    /**
     * 已拥有的房源
     */
    public void openOwnedHouseList(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        H5Interface.openOwnedHouseList(context);

    }

    /**
     * 预约新房
     */
    public void openNewHouseList(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        H5Interface.openNewHouseList(context);
    }

    /**
     * 区域房源
     */
    public void openSameAreaList(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        try {
            // A missing subEstateId makes getString throw, so nothing opens and the page gets no
            // callback.
            H5Interface.startSameAreaList(context, data.getString("subEstateId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     */
    public void goToSearch(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        H5Interface.goToSearch(context, H5Util.getBusinessTypeFromH5Json(data));
    }

    /**
     * 打开地图
     */
    public void openMap(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        H5Interface.startMapPage(context, H5Util.getBusinessTypeFromH5Json(data));
    }

    /**
     * 进入我的界面
     */
    public void openMine(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        try {
            // The home activity is resolved by name at run time, so if the class is absent only a
            // stack trace is printed and nothing opens. The activity receives ACTION_KEY set to 4.
            Intent intent = new Intent(context, Class.forName("com.solradex.user.home.LFUserHomeActivity"));
            intent.putExtra("ACTION_KEY", 4);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入消息页面
     */
    public void openWkMsg(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        H5Interface.enterIM(context);
    }

    /**
     * 进入登录页面
     */
    public void login(JSONObject data, BridgeWebView.JsCallback callback, Context context) {

        // A user who is already logged in gets a toast instead of a second login page.
        if (LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(context, "用户已登录");
        } else {
            H5Interface.openLoginPage(context);
        }
    }

    /**
     * 下单
     */
    public void doPay(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        try {
            // getInt throws when isUser is absent, which skips both branches.
            int isUser = data.getInt("isUser");
            if (isUser == 0) {
                if (context instanceof SellerServiceH5Activity) {
                    String url = data.getString("url");
                    // The page sends a path relative to the landlord service base. For example,
                    // "order/create" becomes base + "/order/create".
                    url = ServiceConfig.getLandlordUrl() + "/" + url;
                    // isUser and url are removed from the caller's own JSON object and the login
                    // token is added. The posted body is therefore the page's remaining fields
                    // plus the token.
                    data.remove("isUser");
                    data.remove("url");
                    data.put("token", LFUserInfoOps.getLoginToken());
                    String postData = data.toString();
                    ((SellerServiceH5Activity) context).sendOrderService(url, LFAppConfig.getHeaders(), postData);
                }
            } else {
                if (context instanceof FragmentActivity) {
                    // Every UserH5Fragment attached to the activity gets the pay request. The list
                    // and its entries may be null, which is why both are checked.
                    List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
                    if (fragments != null) {
                        for (Fragment f : fragments) {
                            if (f != null) {
                                if (f instanceof UserH5Fragment) {
                                    ((UserH5Fragment) f).doPay(data, callback);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    public void doShare(JSONObject data, BridgeWebView.JsCallback callback, Context context) {
        // Contexts that are not a FragmentActivity are ignored, with no callback to the page.
        if (context instanceof FragmentActivity) {
            try {
                String title = data.getString("title");
                String content = data.getString("content");
                String url = data.getString("url");
                String imgUrl = data.getString("image");

                Logger.d("doShare=" + title + content + url + imgUrl);

                // All four fields must be non-empty. Otherwise the page is called back with false
                // and an error message, and nothing is shared.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(url)) {
                    callback.callbackJs(false, "参数传递有误");
                } else {
                    H5Interface.sharePage(context, title, imgUrl, url, content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
