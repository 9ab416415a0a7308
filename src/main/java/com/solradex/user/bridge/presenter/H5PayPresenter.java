/*
 * Handles an order sent from a web page through the hybrid bridge. doPay rewrites the JSON: it
 * prefixes the business URL, strips routing fields and adds the login token, then posts it. The
 * response either opens the cashier activity for a positive total or shows a confirmation dialog
 * for a zero-price order, and the outcome is reported back to JavaScript through the callback.
 * h5PayModel links the steps: it is cleared on each doPay, set only when the cashier opens, and
 * later decides whether handlePaySuccess reports a payment with a success URL or a plain order
 * success.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elvitor.framework.hybrid.BridgeWebView;
import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.net.business.base.Presenter;
import com.solradex.base.component.pay.PayRequest;
import com.solradex.base.component.pay.WuKongPayActivity;
import com.solradex.base.config.ServiceConfig;
import com.solradex.base.util.user.UserOtherUrls;
import com.solradex.user.bridge.iui.IUserH5FragmentUI;
import com.solradex.user.business.model.H5PayModel;
import com.solradex.h5.user.data.H5PayResponse;
import com.solradex.user.constant.REQUESTCODE;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PayPresenter extends Presenter {
    /**
     * View notified when the order or payment completes.
     */
    IUserH5FragmentUI ui;

    /**
     * Payment data from the latest order that opened the cashier; null for zero-price orders or
     * before any response.
     */
    H5PayModel h5PayModel;

    public H5PayPresenter(IUserH5FragmentUI ui) {
        this.ui = ui;
    }

    /**
     * 支付成功处理逻辑---------------------------------------------------
     */
    public void handlePaySuccess() {
        // Non-null only when the cashier was opened, so the success URL can be built from it;
        // otherwise the order was free.
        if (h5PayModel != null) {
            ui.paySuccess(getUrlsByService(), h5PayModel);
        } else {
            ui.orderSuccess();
        }
    }

    /**
     * 创建订单------------------------------------------------------------
     */
    public void doPay(JSONObject jsonObject, final BridgeWebView.JsCallback jsCallback, final Context context) {
        try {
            // Cleared first so a previous order's payment data cannot carry into this one's
            // success handling.
            h5PayModel = null;
            // getString throws JSONException when url is missing, which is reported to JS as a
            // failure.
            String url = jsonObject.getString("url");
            url = ServiceConfig.getUerBizUrl() + url;
            // isUser and url are routing fields removed before the body is sent, and the token is
            // added in their place.
            jsonObject.remove("isUser");
            jsonObject.remove("url");
            jsonObject.put("token", LFGlobalCache.getIns().getUserInfo().getLoginToken());// 用户token真实的值
            String requestData = jsonObject.toString();
            sendOrderService(context, url, getHeaders(), requestData, jsCallback);
        } catch (JSONException e) {
            notifyJsMsg(jsCallback, false, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 发给服务器打包数据并处理数据------------------------------------------------------------------
     */
    private void sendOrderService(final Context context, String allUrl,
                                  HashMap<String, String> head, String requestData, final BridgeWebView.JsCallback jsCallback) {
        // Uses this class's name as the request tag.
        NetworkManager.getInstance(context).loadData(allUrl, this.getClass().getCanonicalName(),
                head, requestData, new OnReceivedDataListener<String>() {
                    @Override
                    public void onReceivedData(String data) {
                        ObjectMapper mapper = new ObjectMapper();
                        H5PayResponse response = null;
                        try {
                            // Jackson maps the raw body onto H5PayResponse. A parse failure shows
                            // a toast, reports failure to JS and stops.
                            response = mapper.readValue(data, H5PayResponse.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "数据反序列化出错", Toast.LENGTH_SHORT).show();
                            notifyJsMsg(jsCallback, false, "数据反序列化出错");
                            return;
                        }
                        // If response is null, the deserialization error message is used instead.
                        if (response == null || !response.succeeded()) {
                            String message = response == null ? "数据反序列化出错" : response.getMessage();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT)
                                    .show();
                            notifyJsMsg(jsCallback, false, message);
                            return;
                        }
                        // 判断是不是零元购
                        if (response.data.getTotalPrice() > 0.001) {// H5支付跳转
                            jump2PayActivity(context, response.data);
                        } else {
                            new AlertDialog.Builder(context)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // h5PayModel was cleared in doPay and is not set on
                                            // this branch, so this reports a plain order success.
                                            handlePaySuccess();
                                        }
                                    }).setMessage(response.data.getSuccessMsg()).show();
                        }
                        // JS is told of success once the order exists, whether or not payment has
                        // happened yet.
                        notifyJsMsg(jsCallback, true, "创建订单成功");
                    }
                }, new OnReceivedErrorListener() {

                    @Override
                    public void onReceivedError(PeonyError error) {
                        Toast.makeText(context, PeonyErrorUtil.getVolleyErrorMessage(error),
                                Toast.LENGTH_SHORT).show();
                        notifyJsMsg(jsCallback, false,
                                PeonyErrorUtil.getVolleyErrorMessage(error));
                    }
                });

    }

    private void notifyJsMsg(BridgeWebView.JsCallback jsCallback, boolean isSuccess, String message) {
        // A null callback is allowed; the message is then dropped.
        if (jsCallback != null) {
            jsCallback.callbackJs(isSuccess, message);
        }

    }

    /**
     * 跳转到支付收银台------------------------------------------------------------
     */
    private void jump2PayActivity(Context context, H5PayModel data) {
        // Starting an activity for a result needs an Activity; otherwise this returns before
        // storing the model, leaving h5PayModel null.
        if (!(context instanceof Activity)) {
            return;
        }
        //赋全局值
        h5PayModel = data;
        Bundle bundle = new Bundle();

        PayRequest request = new PayRequest();
        request.payNo = data.getPayNo();
        request.totalPrice = data.getTotalPrice();
        request.orderName = data.getOrderName();
        request.balance = data.getBalance();
        request.orderDesc = data.getOrderDesc();

        bundle.putSerializable("pay_request_bundle", request);

        Intent intent = new Intent(context,
                WuKongPayActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, REQUESTCODE.PAY_ACTIVITY.CODE);
    }

    /**
     * 提供请求头参数-------------------------------------------------------------------
     */
    private HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        // Fixed headers on every order request: a JSON accept type and the client OS.
        headers.put("Accept", "application/json; charset=UTF-8");
        headers.put("os", "android");
        return headers;
    }

    private String getUrlsByService() {
        // Builds prefix/successUrl?token=…&cityId=…&payNo=…, with File.separator supplying the
        // slash and values appended without URL encoding. It needs h5PayModel to be non-null.
        StringBuilder builder = new StringBuilder(UserOtherUrls.getUserOtherUrlPre());
        builder.append(File.separator);
        builder.append(h5PayModel.getSuccessUrl());
        builder.append("?token=");
        builder.append(LFGlobalCache.getIns().getUserInfo().getLoginToken());
        builder.append("&cityId=");
        builder.append(LFGlobalCache.getIns().getCurrCity().getCityId());
        builder.append("&payNo=");
        builder.append(h5PayModel.getPayNo());
        return builder.toString();
    }
}
