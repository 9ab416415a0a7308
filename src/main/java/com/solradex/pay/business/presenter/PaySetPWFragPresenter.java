/*
 * Runs a two-entry payment password flow as a small state machine whose current state lives in the
 * screen, not in this class. Each full-length entry arrives through onMaxLength, which reads the
 * screen's state, stores the entry as the first or second password and moves the screen to the
 * next state. When the two entries match, both are MD5-hashed and sent to the server; on a
 * mismatch the screen returns to its entry state and the stored entries are cleared. Server
 * replies come back through listener callbacks that toast the message and, on success, call
 * payPwsSuccess.
 */
package com.solradex.pay.business.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solradex.base.util.MD5Util;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.request.PayPasswordSetRequest;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.pay.business.iui.PayISetPWFragUi;

public class PaySetPWFragPresenter {

	private Context mContext;
	/**
	 * Holds the current state: changeToState reads it through getNowState before every transition,
	 * and writes it with setNowState before calling changeState.
	 */
	private PayISetPWFragUi mPaySetPWFragUi;
	/**
	 * 原支付密码
	 */
	private String originPws;
	/**
	 * 初次输入密码
	 */
	private String firstPws;
	/**
	 * 再次输入密码
	 */
	private String secondPws;

	public PaySetPWFragPresenter(Context mContext, PayISetPWFragUi mPaySetPWFragUi) {
		this.mContext = mContext;
		this.mPaySetPWFragUi = mPaySetPWFragUi;
	}

	/**
	 * 密码输入达到最大值
	 * 
	 * @param pws
	 */
	public void onMaxLength(String pws) {
		// Null or empty text is ignored, so the state never advances without input.
		if (!TextUtils.isEmpty(pws)) {
			int nowState = mPaySetPWFragUi.getNowState();
			changeToState(pws, nowState);
		}
	}

	/**
	 * 根据当前状态，改变为下一个状态
	 * 
	 * @param nowState
	 */
	private void changeToState(String pws, int nowState) {
		// States pair up as a first entry followed by a confirmation: 0→1, 2→3 and 5→6. A mismatch
		// in 1, 3 or 6 falls back to 0, 2 or 5. For example, 123456 entered in state 0 is stored
		// and the state moves to 1; 654321 entered next fails the check, the state resets to 0 and
		// both entries are cleared. Unknown states do nothing.
		switch (nowState) {
		case 0:// 初始状态（无支付密码）
			mPaySetPWFragUi.setNowState(1);
			firstPws = pws;
			secondPws = "";
			mPaySetPWFragUi.changeState(1);
			break;
		case 1:// 再次输入新支付密码
			secondPws = pws;
			// On a match the state is left unchanged; the screen moves on only when the server
			// reply calls payPwsSuccess.
			if (checkPwsIsSame()) {
				setPayPws();
			} else {
				mPaySetPWFragUi.setNowState(0);
				mPaySetPWFragUi.changeState(0);
				clearPws();
			}
			break;
		case 2:
			mPaySetPWFragUi.setNowState(3);
			firstPws = pws;
			secondPws = "";
			mPaySetPWFragUi.changeState(3);
			break;
		case 3:
			secondPws = pws;
			if (checkPwsIsSame()) {
				setPayPws();
			} else {
				mPaySetPWFragUi.setNowState(2);
				mPaySetPWFragUi.changeState(2);
				clearPws();
			}
			break;
		case 4:// 输入原密码
			// State 4 keeps the entry in originPws and passes it to checkOriginPws; this branch
			// does not advance the state.
			originPws = pws;
			checkOriginPws(pws);
			break;
		case 5:// 忘记密码--》输入第一个新密码
			mPaySetPWFragUi.setNowState(6);
			firstPws = pws;
			secondPws = "";
			mPaySetPWFragUi.changeState(6);
			break;
		case 6:// 忘记密码--》再次输入新密码
			secondPws = pws;
			if (checkPwsIsSame()) {
				// A confirmed entry in state 6 goes to forgotPWS instead of setPayPws.
				forgotPWS();
			} else {
				mPaySetPWFragUi.setNowState(5);
				mPaySetPWFragUi.changeState(5);
				clearPws();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 检查密码是否一致
	 * 
	 * @return
	 */
	private boolean checkPwsIsSame() {
		boolean isSame = false;
		// Two empty strings never count as equal, so after clearPws no confirmation can pass. Any
		// failure, whether empty or different, shows the mismatch toast.
		if (!TextUtils.isEmpty(firstPws) && !TextUtils.isEmpty(secondPws)
				&& firstPws.equals(secondPws)) {
			isSame = true;
		} else {
			ToastUtil.show(mContext, "密码不一致，请重新输入");
		}

		return isSame;
	}

	/**
	 * 设置支付密码
	 */
	public void setPayPws() {
		PayPasswordSetRequest request = new PayPasswordSetRequest();
		// Both entries are hashed and sent separately, so the server receives two matching
		// digests.
		request.payPassword = MD5Util.getMD5String(firstPws);
		request.confirmedPayPassword = MD5Util.getMD5String(secondPws);
		request.userId = LFUserInfoOps.getUserId();
		request.type = 1;
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
		builder.setBizName(3);
		builder.setShowCoverProgress(true);
		builder.setRequest(request).setResponseClass(LFBaseResponse.class)
				.setServiceListener(new OnServiceListener<LFBaseResponse>() {
					@Override
					public void onServiceSuccess(LFBaseResponse res,
							String eventCode) {
						// A reply that arrives but reports failure only shows its message; the
						// screen keeps its state and the stored entries.
						if (res.succeeded()) {
							showToast(res.getMessage());
							mPaySetPWFragUi.payPwsSuccess();
						} else {
							showToast(res.getMessage());
						}
					}

					@Override
					public void onServiceFail(LFServiceError error,
							String eventCode) {
						// Runs the base listener's failure handling before showing the error text.
						super.onServiceFail(error, eventCode);
						showToast(error.getErrorMsg());
					}
				});
		LFServiceOps.loadData(builder.build(),
				null);

	}

	/**
	 * 忘记密码
	 */
	public void forgotPWS() {
		PayPasswordSetRequest request = new PayPasswordSetRequest();
		// Fills the same request fields as setPayPws from the two new entries.
		request.payPassword = MD5Util.getMD5String(firstPws);
		request.confirmedPayPassword = MD5Util.getMD5String(secondPws);
		request.userId = LFUserInfoOps.getUserId();
		request.type = 1;
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
		builder.setBizName(3);
		builder.setShowCoverProgress(true);
		builder.setRequest(request).setResponseClass(LFBaseResponse.class)
				.setServiceListener(new OnServiceListener<LFBaseResponse>() {
					@Override
					public void onServiceSuccess(LFBaseResponse res,
							String eventCode) {
						if (res.succeeded()) {
							showToast(res.getMessage());
							mPaySetPWFragUi.payPwsSuccess();
						} else {
							showToast(res.getMessage());
						}
					}

					@Override
					public void onServiceFail(LFServiceError error,
							String eventCode) {
						super.onServiceFail(error, eventCode);
						showToast(error.getErrorMsg());
					}
				});
		LFServiceOps.loadData(builder.build(),
				null);
	}

	/**
	 * 检查原密码
	 * 
	 * @param originPws
	 */
	public void checkOriginPws(String originPws) {
	}

	/**
	 * 清除存储的密码
	 */
	private void clearPws() {
		// After this, checkPwsIsSame returns false until both entries are set again.
		firstPws = "";
		secondPws = "";
	}

	private void showToast(String toast) {
		// Uses the presenter's Context; every server message from the callbacks above is shown
		// through it.
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}

}
