/*
 * Creates an order from a web page's pay request and routes the outcome back to the page and to
 * the hosting UI. doPay rewrites the page's JSON into a POST to the user business service.
 * sendOrderService parses the reply, then either starts the pay plugin for a priced order or shows
 * the server's success message in a dialog. h5PayModel is the state shared by these steps: it is
 * reset on each request, set only when payment is launched, and read later by handlePaySuccess to
 * pick paySuccess with a follow-up URL or a plain orderSuccess.
 */
package com.solradex.h5.user.iui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenrefen.hybrid.BridgeWebView;
import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.config.ServiceConfig;
import com.solradex.base.util.user.UserOtherUrls;
import com.solradex.h5.user.data.H5PayModel;
import com.solradex.h5.user.data.H5PayResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.pay.SPayModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PayPresenter extends Presenter {

    IUserH5FragmentUI ui;
    public H5PayPresenter(IUserH5FragmentUI ui) {
        this.ui=ui;
    }

    /**
     * Non-null only after the pay plugin was launched and until the next doPay; both
     * handlePaySuccess and getUrlsByService read it.
     */
    H5PayModel h5PayModel;

    /**
     * The free-order dialog's confirm button calls this, and on that path doPay has reset
     * h5PayModel to null, so it ends in orderSuccess.
     */
    public void handlePaySuccess(){
        if(h5PayModel!=null){
            String url=getUrlsByService();
            ui.paySuccess(url,h5PayModel);
        }else{
            ui.orderSuccess();
        }
    }


    public void doPay(JSONObject postJson, BridgeWebView.JsCallback callback, Context context) {

        try {
            // Reset first so that a model left over from an earlier paid order cannot make a later
            // free order look paid.
            h5PayModel=null;
            // getString throws JSONException when url is absent, and the catch below reports that
            // to the page as a failure.
            String url = postJson.getString("url");
            url= ServiceConfig.getUerBizUrl()+url;

            // isUser and url are dropped from the body and the login token is added; this changes
            // the caller's JSONObject in place.
            postJson.remove("isUser");
            postJson.remove("url");
            postJson.put("token",LFUserInfoOps.getLoginToken());
            String postStr =postJson.toString();
            sendOrderService(context, url, LFAppConfig.getHeaders(), postStr,callback);

        } catch (JSONException e) {
            notifyJsMsg(callback,false,e.getMessage());
            e.printStackTrace();
        }

    }


    private void sendOrderService(final Context context, String url, HashMap<String, String> headers,String postStr,final BridgeWebView.JsCallback callback) {

        NetworkManager.getInstance(context).loadData(url, getClass().getCanonicalName(), headers, postStr, new OnReceivedDataListener<String>() {
            @Override
            public void onReceivedData(String dataStr) {
                /**
                 * 对返回的数据进行json到bean的转换
                 */
                ObjectMapper mapper = new ObjectMapper();
                H5PayResponse  response = null;
                try {
                    response = mapper.readValue(dataStr, H5PayResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"数据反序列化出错", Toast.LENGTH_SHORT).show();
                    notifyJsMsg(callback,false,"数据反序列化出错");
                    return;
                }
                // readValue can also yield null for a body of JSON null, and that case falls to
                // the error branch with the deserialization message.
                if (response != null && response.succeeded()) {
                    /**
                     * 需要支付时调起支付；无需支付时弹窗显示successMsg，点击确定视为购买成功
                     */
                    if(response.data.getTotalPrice()>0.001){
                        jump2PayActivity(context, response.data);
                    }else{
                        new AlertDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handlePaySuccess();
                            }
                        }).setMessage(response.data.getSuccessMsg()).show();

                    }
                    // The page is told the order was created right away, before payment finishes
                    // or the dialog is confirmed.
                    notifyJsMsg(callback,true,"创建订单成功");
                } else {
                    //报错给到用户
                    String message = response == null ? "数据反序列化出错" : response.getMessage();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    notifyJsMsg(callback,false,message);
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError peonyError) {
                // The same network error message goes to both the toast and the page callback.
                Toast.makeText(context, PeonyErrorUtil.getVolleyErrorMessage(peonyError), Toast.LENGTH_SHORT).show();
                notifyJsMsg(callback,false, PeonyErrorUtil.getVolleyErrorMessage(peonyError));
            }
        });

    }


    private void notifyJsMsg(BridgeWebView.JsCallback callback, boolean ok, String msg) {
        // A null callback is allowed; the outcome is then shown only through toasts and the UI.
        if(callback!=null)
            callback.callbackJs(ok,msg);
    }

    /**
     * 调起支付
     */
    private void jump2PayActivity(Context context, H5PayModel data) {
        // Only an Activity context launches payment and records h5PayModel; with any other context
        // nothing starts, but the page still receives the success callback.
        if (context instanceof Activity) {
            h5PayModel=data;
            SPayModel payModel = new SPayModel();
            payModel.payNo=data.getPayNo();
            payModel.totalPrice = data.getTotalPrice();
            payModel.orderName = data.getOrderName();
            payModel.balance=data.getBalance();
            payModel.orderDesc = data.getOrderDesc();
            Plugs.getInstance().createPayPlug().startPayActivity(context, payModel, 0x1122);
        }
    }

    /**
     * Example: successUrl pay/ok and payNo P9 give prefix/pay/ok?token=T&cityId=C&payNo=P9, since
     * File.separator is / on Android; the values are appended as they are.
     */
    private String getUrlsByService() {
        StringBuilder url = new StringBuilder(UserOtherUrls.getUserOtherUrlPre());
        url.append(File.separator);
        url.append(h5PayModel.getSuccessUrl());
        url.append("?");
        url.append("token=").append(LFUserInfoOps.getLoginToken());
        url.append("&");
        url.append("cityId=").append(LFCityOps.getCurrCity().getCityId());
        url.append("&");
        url.append("payNo=").append(h5PayModel.getPayNo());

        return url.toString();


    }
}
