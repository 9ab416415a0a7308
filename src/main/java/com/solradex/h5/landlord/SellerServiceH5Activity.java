/*
 * Hosts the H5 seller-service page and submits its order request through NetworkManager, then
 * parses the JSON reply with Jackson. A successful order with a positive price goes to the pay
 * plugin, and a free one shows the server's message and finishes with RESULT_OK. When payment
 * returns OK, a stored order opens SellerServiceSuccessActivity with a URL built from that order;
 * otherwise a toast is shown and the page finishes. The order stored in mH5OrderResponse links the
 * network callback, the payment result and the URL builder.
 */
package com.solradex.h5.landlord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.solradex.base.config.ServiceConfig;
import com.solradex.h5.base.H5Activity;
import com.solradex.h5.landlord.data.LdH5OrderData;
import com.solradex.h5.landlord.data.LdH5OrderResponse;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.pay.SPayModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * @see 卖房H5页面
 *
 */
public class SellerServiceH5Activity extends H5Activity {

	/**
	 * Set only by jump2PayActivity, and getUrlsByService dereferences it, so that method needs a
	 * payment to have been started first.
	 */
	LdH5OrderData mH5OrderResponse;
	/**
	 * Request code passed to the pay plugin and matched in onActivityResult.
	 */
	private int START_PAY_REQUEST = 0x1111;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed payment does nothing here and leaves the page open.
		if (resultCode == Activity.RESULT_OK && requestCode == START_PAY_REQUEST) {
			handlePaySuccess();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用h5中转的卖房接口
	 * @param fullFinalUrl
	 * @param headers
	 * @param body
	 */
	public void sendOrderService(String fullFinalUrl,HashMap<String,String> headers,String body){
		NetworkManager.getInstance(this)
				.loadData(fullFinalUrl, getClass().getCanonicalName(),headers,body,
						new OnReceivedDataListener<String>() {
							@Override
							public void onReceivedData(String data) {
								ObjectMapper mapper = new ObjectMapper();
								// Fields in the reply that LdH5OrderResponse does not declare are
								// ignored instead of failing the parse.
								mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
								LdH5OrderResponse contentResponse = null;
								try {
									contentResponse = mapper.readValue(data, LdH5OrderResponse.class);
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(SellerServiceH5Activity.this, "数据反序列化出错", Toast.LENGTH_SHORT).show();
									// An unparseable reply stops here after the toast, so no
									// payment or dialog follows.
									return;
								}
								if(contentResponse != null && contentResponse.succeeded()){
									// The 0.001 threshold treats zero or rounding-level amounts as
									// free: totalPrice 0.0 shows the dialog, while 0.01 starts
									// payment.
									if(contentResponse.data.totalPrice > 0.001){
										jump2PayActivity(contentResponse.data);
									}else{
										new AlertDialog.Builder(SellerServiceH5Activity.this)
												.setPositiveButton("确定", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// Confirming the dialog finishes the page with
														// RESULT_OK.
														onOrderSuccess();
													}
												})
												.setMessage(contentResponse.data.successMsg).show();
									}
								}else if(contentResponse != null){
									// A JSON null body parses to null and shows no message; otherwise
									// the server reported a failure.
									Toast.makeText(SellerServiceH5Activity.this, contentResponse.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, new OnReceivedErrorListener() {
							@Override
							public void onReceivedError(PeonyError peonyError) {
								// Transport errors only show a toast, and the page stays open for
								// another attempt.
								Toast.makeText(SellerServiceH5Activity.this,
										PeonyErrorUtil.getVolleyErrorMessage(peonyError),
										Toast.LENGTH_SHORT).show();
							}
						});
	}

	private void onOrderSuccess(){
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void jump2PayActivity(LdH5OrderData data){
		// Stored before the pay screen opens so that handlePaySuccess can tell an order payment
		// from any other OK result.
		mH5OrderResponse = data;
		SPayModel mPayBean = new SPayModel();
		mPayBean.payNo = data.payNo;
		mPayBean.totalPrice = data.totalPrice;
		mPayBean.orderName = data.orderName;
		mPayBean.balance = data.balance;
		mPayBean.orderDesc = data.orderDesc;
		Plugs.getInstance().createPayPlug().startPayActivity(this,mPayBean,START_PAY_REQUEST);
	}

	/**
	 * Without stored order data there is no success URL to build, so it falls back to finishing
	 * directly.
	 */
	private void handlePaySuccess(){
		if(mH5OrderResponse != null){
			jump2LdPaySuccess();
		}else{
			Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
			onOrderSuccess();
		}
	}

	/**
	 * Starts the result page, then finishes this one with RESULT_OK so the caller sees success
	 * while the result page stays on top.
	 */
	private void jump2LdPaySuccess(){
		Bundle data = new Bundle();
		data.putString("key_url",getUrlsByService());
		String title = "支付成功";
		data.putString("key_title",title);
		Intent intent = new Intent(this,SellerServiceSuccessActivity.class);
		intent.putExtras(data);
		startActivity(intent);
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Joins the landlord base URL, successUrl and query values. For example, successUrl "done",
	 * cityId 12 and payNo "P1" give base/done?token=…&cityId=12&payNo=P1.
	 */
	public String getUrlsByService() {
		StringBuilder mUrlStr = new StringBuilder(ServiceConfig.getLandlordUrl());
		mUrlStr.append(File.separator);
		mUrlStr.append(mH5OrderResponse.successUrl);
		mUrlStr.append("?token=");
		mUrlStr.append(LFUserInfoOps.getLoginToken());
		mUrlStr.append("&cityId=");
		mUrlStr.append(LFCityOps.getCurrCity().getCityId());
		mUrlStr.append("&payNo=");
		mUrlStr.append(mH5OrderResponse.payNo);
		return mUrlStr.toString();
	}
}
