/*
 * Fetches the current user's wallet info, caches the returned wallet model and tells the UI
 * whether a payment password is set. It also launches the set-password and safety-check screens.
 * getUserWalletInfo must complete before hasPayPws or getWalletModel return anything useful,
 * because the model is only assigned in the success callback.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IAccountSafeUI;
import com.solradex.user.business.mine.wallet.AccountSafeActivity;
import com.solradex.user.business.mine.wallet.SafeCheckActivity;
import com.solradex.user.business.mine.wallet.SetPWActivity;
import com.solradex.user.business.servicemodel.request.GetWalletInfoRequest;
import com.solradex.user.business.servicemodel.response.GetWalletInfoResponse;

public class AccountSafePresenter extends Presenter {

	private IAccountSafeUI mAccountSafeUI;
	private Context mContext;
	/**
	 * Null until a successful wallet response arrives; a later failure leaves the previous value
	 * in place.
	 */
	private GetWalletInfoResponse.WalletModel mWalletModel;

	public AccountSafePresenter(IAccountSafeUI accountSafeUI, Context context) {
		mAccountSafeUI = accountSafeUI;
		mContext = context;
	}
	
	public GetWalletInfoResponse.WalletModel getWalletModel(){
		return mWalletModel;
	}


	// 获取账户信息
	public void getUserWalletInfo() {
		GetWalletInfoRequest request = new GetWalletInfoRequest();
		request.setGuestId(LFUserInfoOps.getUserId());
		LFServiceReqModel.Builder req = new LFServiceReqModel.Builder();
		req.setRequest(request).setResponseClass(GetWalletInfoResponse.class).setProcessServiceError(true).setServiceListener(mOnServiceListener);
		LFServiceOps.loadData(req.build(), mAccountSafeUI);
	}
	
	public boolean hasPayPws(){
		// True only when a model is cached and its flag equals the constant 1100109; any other
		// value, or no model yet, reads as no password.
		return getWalletModel() != null && getWalletModel().getIsHasPwd() == 1100109;
	}


	private OnServiceListener<GetWalletInfoResponse> mOnServiceListener = new OnServiceListener<GetWalletInfoResponse>() {
		@Override
		public void onServiceSuccess(GetWalletInfoResponse response, String s) {
			// A null response is ignored; on success the model is stored before reFlashPayStatus
			// so that hasPayPws sees the new data.
			if (response != null) {
				if (response.succeeded()) {
					mWalletModel = response.getData();
					mAccountSafeUI.reFlashPayStatus(hasPayPws());
				} else {
					mAccountSafeUI.getWalletInfoFailed(response.getMessage());
				}
			}
		}
	};
	
	public void enterSetPwActivity(Activity activity, int pwsFlag) {
        Intent intent = new Intent(activity, SetPWActivity.class);
        intent.putExtra("intent_pay_pws_flag", pwsFlag);
        // Started for result, so the calling activity receives the outcome under
        // REQUEST_CODE_FIRST_SET_PWS; pwsFlag travels as an int extra.
        activity.startActivityForResult(intent, AccountSafeActivity.REQUEST_CODE_FIRST_SET_PWS);
    }

    public void enterSafeCheckctivity(Context context) {
        Intent intent = new Intent(context, SafeCheckActivity.class);
        // The phone number from LFUserInfoOps is passed along as a string extra for the check
        // screen.
        String phone = LFUserInfoOps.getPhoneNumber();
        intent.putExtra("intent_phone_num", phone);
        context.startActivity(intent);
    }

}
