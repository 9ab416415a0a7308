/*
 * Drives the three payment paths of the pay screen: balance, Alipay and WeChat. Each process
 * method builds a request from the held PayRequest and sends it through LFServiceOps behind a
 * cover progress. On a succeeded response it hands the returned data to a private do method.
 * Failures and server messages go back to the WukongPayUI as toasts. setPayRequest must be called
 * before the Alipay or WeChat path runs, and context must be the host FragmentActivity because the
 * do methods cast it.
 */
package com.solradex.base.component.pay.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.solradex.base.R;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.pay.CashUtil;
import com.solradex.base.component.pay.PayRequest;
import com.solradex.base.component.pay.alipay.AliPayUtil;
import com.solradex.base.component.pay.alipay.PayResult;
import com.solradex.base.component.pay.business.YuEPayFragment;
import com.solradex.base.component.pay.service.request.AliPayRequest;
import com.solradex.base.component.pay.service.request.UserIdRequest;
import com.solradex.base.component.pay.service.request.WeixinPayRequest;
import com.solradex.base.component.pay.service.response.ALiPayResponse;
import com.solradex.base.component.pay.service.response.CommonTypeResponse;
import com.solradex.base.component.pay.service.response.WeixinPayResponse;
import com.solradex.base.component.pay.wxPay.WXPayUtil;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;

/**
 * 统一业务逻辑处理类
 */
public class WukongPayPresenter {

    /**
     * Host screen. doYuEPay casts it to FragmentActivity and the Alipay and WeChat calls cast it
     * to Activity, so any other Context fails there with ClassCastException.
     */
    Context context;
    WukongPayUI ui;
    /**
     * Order being paid; it stays null until setPayRequest is called. The Alipay and WeChat paths
     * read its fields directly, while doYuEPay checks it for null first.
     */
    PayRequest mPayRequest;


    public WukongPayPresenter(Context context, WukongPayUI ui) {
        this.context = context;
        this.ui = ui;
    }

    public void setPayRequest(PayRequest request) {
        mPayRequest = request;
    }

    public PayRequest getPayRequest() {
        return mPayRequest;
    }

    /**
     * 余额支付：先查询是否已设置支付密码
     */
    public void processYuEPayService() {
        // A logged-out user gets a toast and no request is sent, because the user id below is read
        // from the globally cached user info.
        if (!LFUserInfoOps.isUserLogin()) {
            ui.showToast("请确认用户是否登录");
            return;
        }
        // Asks the server whether this user already has a pay password; the answer comes back in
        // CommonTypeResponse.data.type.
        UserIdRequest request = new UserIdRequest();
        request.userId = LFGlobalCache.getIns().getUserInfo().getUserId();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<CommonTypeResponse>();
        builder.setBizName(3);
        builder.setShowCoverProgress(true);
        builder.setRequest(request).setResponseClass(CommonTypeResponse.class)
                .setServiceListener(new OnServiceListener<CommonTypeResponse>() {
                    @Override
                    public void onServiceSuccess(CommonTypeResponse response, String tag) {

                        // Only a succeeded response is acted on. Type 1 opens balance payment, any
                        // other type asks the UI for the set-password dialog, and a missing data
                        // block shows the server message.
                        if (response.succeeded()) {
                            if (response.data != null) {
                                if (response.data.type == 1) {
                                    doYuEPay();
                                } else {
                                    // 0：未设置支付密码
                                    ui.showSetPWSDialog();
                                }

                            } else {
                                ui.showToast(response.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String tag) {
                        // Keeps the base listener's failure handling, then shows the error
                        // message.
                        super.onServiceFail(error, tag);
                        ui.showToast(error.getErrorMsg());
                    }
                });

        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 支付宝支付
     */
    public void processAliPayService() {
        // Copies the order number, name and description from the held PayRequest, so setPayRequest
        // must have been called first.
        AliPayRequest request = new AliPayRequest();
        request.payNo = mPayRequest.payNo;
        request.orderName = mPayRequest.orderName;
        request.orderDesc = mPayRequest.orderDesc;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<ALiPayResponse>();
        builder.setBizName(3);
        builder.setShowCoverProgress(true);
        builder.setRequest(request).setResponseClass(ALiPayResponse.class)
                .setServiceListener(new OnServiceListener<ALiPayResponse>() {
                    @Override
                    public void onServiceSuccess(ALiPayResponse response, String tag) {

                        // On success the order and merchant fields in data go to doAliPay; a
                        // failed business result only shows the server message.
                        if (response.succeeded()) {
                            doAliPay(response.data);

                        } else {
                            ui.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String tag) {
                        super.onServiceFail(error, tag);
                        ui.showToast(error.getErrorMsg());
                    }
                });

        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 微信支付
     */
    public void processWXPayService() {

        // Same flow as the Alipay path, but only payNo and orderName are sent; the response
        // carries the prepay id and app fields used by doWeiXinPay.
        WeixinPayRequest request = new WeixinPayRequest();
        request.payNo = mPayRequest.payNo;
        request.orderName = mPayRequest.orderName;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<WeixinPayResponse>();
        builder.setBizName(3);
        builder.setShowCoverProgress(true);
        builder.setRequest(request).setResponseClass(WeixinPayResponse.class)
                .setServiceListener(new OnServiceListener<WeixinPayResponse>() {
                    @Override
                    public void onServiceSuccess(WeixinPayResponse response, String tag) {

                        if (response.succeeded()) {
                            doWeiXinPay(response.data);
                        } else {
                            ui.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String tag) {
                        super.onServiceFail(error, tag);
                        ui.showToast(error.getErrorMsg());
                    }
                });

        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 余额支付
     */

    private void doYuEPay() {
        // 直接调用余额支付Fragment
        if (null != mPayRequest && mPayRequest.totalPrice <= mPayRequest.balance) {

            // Reached only when totalPrice is at most balance: 50 against 80 passes, and so does
            // an equal amount. The fragment receives the whole PayRequest through its arguments
            // and is added over the wu_kong_pay_activity container.
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            YuEPayFragment yuEPayFragment = new YuEPayFragment();
            Bundle args = new Bundle();
            args.putSerializable("pay_request_bundle", mPayRequest);
            yuEPayFragment.setArguments(args);

            ft.setCustomAnimations(R.anim.anim_yuepay_movein, R.anim.anim_yuepay_normal,
                    R.anim.anim_yuepay_normal, R.anim.anim_yuepay_moveout);

            // The canonical class name is the tag, so the fragment can be found again by tag.
            // addToBackStack lets Back pop it with the move-out animation, and
            // commitAllowingStateLoss lets the commit run even after state was saved.
            ft.add(R.id.wu_kong_pay_activity, yuEPayFragment, YuEPayFragment.class.getCanonicalName());
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else {
            // With totalPrice 100 and balance 80, the toast shows the balance formatted by
            // CashUtil; a null PayRequest shows nothing.
            if (null != mPayRequest) {
                ui.showToast(String.format("您的余额不足，当前余额为￥%1$s，请选择其他方式支付", CashUtil.getDisplayCash(mPayRequest.balance)));
            }
        }

    }

    /**
     * Bound to the main looper, so results from the Alipay worker thread reach the UI on the main
     * thread whatever thread built this presenter.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * AliPayUtil.pay runs on a new thread with the server's order and merchant fields, and
     * totalPrice is turned to text with String.valueOf. The PayResult is then handled on the main
     * thread through handler_.
     */
    private void doAliPay(final ALiPayResponse.ALiPayData data) {
        Runnable payRun = new Runnable() {

            @Override
            public void run() {
                AliPayUtil aliPay = new AliPayUtil();
                final PayResult result = aliPay.pay((Activity) context, data.outTradeNo, data.orderName, data.orderDesc, String.valueOf(data.totalPrice), data.aliNotifyUrl, data.aliPartner, data.aliSeller, data.aliSecret);
                handler_.post(new Runnable() {

                    @Override
                    public void run() {
                        // Status 9000 reports success to the UI and 6001 stays silent; 8000 and
                        // every other status become toasts, and other statuses have the raw code
                        // appended.
                        String resultStatus = result.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ui.onPaySuccess();
                        } else {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                // 用户手动取消不弹提示
                            } else {
                                // 判断resultStatus 为非“9000”则代表可能支付失败 ,     “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准。
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    ui.showToast("支付结果确认中");
                                } else {
                                    // 其他失败
                                    ui.showToast("支付失败: " + resultStatus);
                                }
                            }
                        }
                    }

                });
            }
        };
        Thread payThread = new Thread(payRun);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void doWeiXinPay(WeixinPayResponse.WeixinPayData data) {
        // WXPayUtil is obtained for the host activity and the app id from the response. check()
        // decides between starting payment with the prepay id and merchant fields and asking the
        // user to install WeChat; success is not reported from this method.
        WXPayUtil wxPayUtil = WXPayUtil.getInstance((Activity) context, data.wxAppId);
        if (wxPayUtil.check()) {
            wxPayUtil.pay(data.wechatPrepareId, data.wxAppId, data.wxMchId, data.wxApiKey);
        } else {
            ui.showToast("请先安装微信客户端");
        }

    }

}
