/*
 * Starts payment for the order held in mPayRequest by one of three routes: balance, Alipay or
 * WeChat Pay. Each process method builds a request, sends it through LFServiceOps and continues in
 * the listener. The balance route first asks whether a payment password exists, then opens
 * YuEPayFragment or asks the UI to show the set-password dialog. The two third-party routes fetch
 * a request string from the server and hand it to AliPayUtil or WXPayUtil. Results and errors
 * reach the screen only through the WukongPayUI callbacks, and setPayRequest must be called before
 * any payment starts.
 */
package com.solradex.pay.business.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.solradex.net.business.request.UserIdRequest;
import com.solradex.net.business.request.third.AliPayRequest;
import com.solradex.net.business.request.third.WeixinPayRequest;
import com.solradex.net.business.response.ALiPayResponse;
import com.solradex.net.business.response.CommonTypeResponse;
import com.solradex.net.business.response.WeixinPayResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.pay.R;
import com.solradex.pay.alipay.AliPayUtil;
import com.solradex.pay.alipay.PayResult;
import com.solradex.pay.base.CashUtil;
import com.solradex.pay.base.PayConfig;
import com.solradex.base.component.pay.business.YuEPayFragment;
import com.solradex.pay.business.iui.WukongPayUI;
import com.solradex.pay.wxPay.WXPayUtil;
import com.solradex.plug.core.model.pay.SPayModel;

import org.json.JSONObject;

public class WukongPayPresenter {
	/**
	 * The pay methods cast this to Activity, and the balance route casts it to FragmentActivity,
	 * so it must be one.
	 */
	Context context;
	WukongPayUI ui;
	/**
	 * Read by every payment route; processAliPayService and processWXPayService read its fields
	 * directly, so setPayRequest must be called before them.
	 */
	SPayModel mPayRequest; 

	public WukongPayPresenter(Context context, WukongPayUI ui) {
		this.context = context;
		this.ui = ui;
	}
	
	public void setPayRequest(SPayModel payRequest){
		this.mPayRequest = payRequest;
	}
	
	public SPayModel getPayRequest(){
		return mPayRequest;
	}

	/**
	 * 检测用户是否设置了支付密码
	 */
	public void processYuEPayService() {
		// A logged-out user gets a toast and no request is sent.
		if (!LFUserInfoOps.isUserLogin()) {
			ui.showToast("请确认用户是否登录");// 没有登录
			return;
		}

		final UserIdRequest mPayCheckRequestData = new UserIdRequest();
		mPayCheckRequestData.userId = LFUserInfoOps.getUserId();

		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
		builder.setBizName(3);
		builder.setShowCoverProgress(true);
		builder.setRequest(mPayCheckRequestData)
				.setResponseClass(CommonTypeResponse.class)
				.setServiceListener(new OnServiceListener<CommonTypeResponse>() {
					@Override
					public void onServiceSuccess(CommonTypeResponse res,
							String eventCode) {

						// Only a succeeded reply with data acts. Type 1 opens balance payment, any
						// other type asks for a password to be set, and missing data shows the
						// message. A reply that did not succeed shows nothing.
						if (res.succeeded()) {
							if (res.data != null) {
								if (res.data.type == 1) {// 已设置密码，走支付流程
									doYuEPay();// 余额支付
								} else {
									ui.showSetPWSDialog();// 未设置密码，设置支付密码
								}
							} else {
								ui.showToast(res.getMessage());
							}
						}
					}
					@Override
					public void onServiceFail(LFServiceError error,
							String eventCode) {
						super.onServiceFail(error, eventCode);
						ui.showToast(error.getErrorMsg());
					}
				});
		LFServiceOps.loadData(builder.build(),
				null);
	}

	/**
	 * 支付宝支付接口
	 */
	public void processAliPayService() {

		AliPayRequest mALiRequestData = new AliPayRequest();
		// Sends the pay number, name and description from mPayRequest; the reply carries the
		// string that doAliPay passes to AliPayUtil.
		mALiRequestData.payNo = mPayRequest.payNo;
		mALiRequestData.orderName = mPayRequest.orderName;
		mALiRequestData.orderDesc = mPayRequest.orderDesc;

		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
		builder.setBizName(3);
		builder.setShowCoverProgress(true);
		builder.setRequest(mALiRequestData)
				.setResponseClass(ALiPayResponse.class)
				.setServiceListener(new OnServiceListener<ALiPayResponse>() {
					@Override
					public void onServiceSuccess(ALiPayResponse res,
							String eventCode) {
						if (res.succeeded()) {
							doAliPay(res.data);
						} else {
							ui.showToast(res.getMessage());
						}
					}

					@Override
					public void onServiceFail(LFServiceError error,
							String eventCode) {
						super.onServiceFail(error, eventCode);
						ui.showToast(error.getErrorMsg());
					}
				});
		LFServiceOps.loadData(builder.build(),
				null);
	}

	/**
	 * 微信支付接口
	 */
	public void processWXPayService() {
		WeixinPayRequest mWXRequestData = new WeixinPayRequest();
		// Sends only the pay number and order name; the description is not part of this request.
		mWXRequestData.payNo = mPayRequest.payNo;
		mWXRequestData.orderName = mPayRequest.orderName;
		
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
		builder.setBizName(3);
		builder.setShowCoverProgress(true); 
		builder.setRequest(mWXRequestData)
				.setResponseClass(WeixinPayResponse.class)
				.setServiceListener(
						new OnServiceListener<WeixinPayResponse>() {
							@Override
							public void onServiceSuccess(WeixinPayResponse res,
									String eventCode) {
								if (res.succeeded()) {
									doWeiXinPay(res.data);
								} else {
									ui.showToast(res.getMessage());
								} 
							}

							@Override
							public void onServiceFail(LFServiceError error,
									String eventCode) {
								super.onServiceFail(error, eventCode);
								ui.showToast(error.getErrorMsg());
							}
						});
		LFServiceOps.loadData(builder.build(),
				null);
	}

	/**
	 * 余额支付
	 */
	private void doYuEPay() {
		// Equal amounts pass. A total of 300 against a balance of 300 opens the fragment, while
		// 500 against 300 shows the toast with the balance formatted by CashUtil. A null
		// mPayRequest does nothing.
		if (mPayRequest != null && mPayRequest.totalPrice<=mPayRequest.balance) {
			FragmentTransaction fTransaction = ((FragmentActivity) context)
					.getSupportFragmentManager().beginTransaction();
			YuEPayFragment yuEPayFragment = new YuEPayFragment();
			Bundle bundle = new Bundle();
			// The fragment receives the whole pay model under this key as a Serializable.
			bundle.putSerializable("pay_request_bundle", mPayRequest);
			yuEPayFragment.setArguments(bundle);
			fTransaction.setCustomAnimations(R.anim.anim_yuepay_movein,
					R.anim.anim_yuepay_normal, R.anim.anim_yuepay_normal,
					R.anim.anim_yuepay_moveout);
			// Adds the fragment on top of the wu_kong_pay_activity container and pushes it onto
			// the back stack, so Back removes the balance screen and returns here.
			fTransaction.add(R.id.wu_kong_pay_activity, yuEPayFragment,
					YuEPayFragment.class.getCanonicalName());
			fTransaction.addToBackStack(null);
			// commitAllowingStateLoss lets the commit run after the activity has saved its state,
			// but the transaction can then be lost when the activity is restored.
			fTransaction.commitAllowingStateLoss();
		}else if(mPayRequest != null){
			ui.showToast(String.format("您的余额不足，当前余额为￥%1$s，请选择其他方式支付", CashUtil.getDisplayCash(mPayRequest.balance)));
		}
	}

	/**
	 * Bound to the main looper so payment results from the worker thread reach the UI on the main
	 * thread.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	/**
	 * 支付宝支付处理
	 * 
	 * @param data
	 */
	private void doAliPay(final ALiPayResponse.ALiPayData data) {
		// AliPayUtil.pay is called on a new thread, and its result is posted back through
		// handler_.
		new Thread(new Runnable() {
			public void run() {
				AliPayUtil alipay = new AliPayUtil();
				final PayResult result = alipay.pay((Activity) context,
						data.requestString);

				handler_.post(new Runnable() {
					public void run() { 
						String resultStatus = result.getResultStatus();
						// Status 9000 calls onPaySuccess, 6001 shows nothing, 8000 shows a
						// result-pending toast, and any other status shows a failure toast with
						// the raw code.
						if (TextUtils.equals(resultStatus, "9000")) {
							ui.onPaySuccess();
						} else if (!TextUtils.equals(resultStatus, "6001")) {
							if (TextUtils.equals(resultStatus, "8000")) {
								ui.showToast("支付结果确认中");
							} else {
								ui.showToast("支付失败: " + resultStatus);
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 处理微信支付
	 * 
	 * @param data
	 */
	private void doWeiXinPay(WeixinPayResponse.WeixinPayData data) {
		try {
			// The request string must be JSON with an appid field; the whole string, not just the
			// id, is later passed to pay.
			JSONObject obj = new JSONObject(data.requestString);
			String appId = obj.getString("appid");
			// PayConfig receives the appid before WXPayUtil is created with it.
			PayConfig.init(appId);
			
			WXPayUtil wxPayUtil = WXPayUtil.getInstance((Activity) context,
					appId);
			// When check fails, no payment is attempted and the user is asked to install the
			// WeChat client.
			if (wxPayUtil.check()) {
				wxPayUtil.pay(data.requestString);
			} else {
				ui.showToast("请先安装微信客户端");
			}
			
		} catch (Exception e) {
			// Any failure here, whether bad JSON, a missing appid, the cast or the calls, ends in
			// this one generic retry toast.
			ui.showToast("数据解释有误，请重试");
		}
	}

}
