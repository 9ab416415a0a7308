/*
 * Runs the verification-code step that leads into setting a payment password.
 * PressGetSecurityCodeButton compares the current time with the last send time saved in
 * preferences. It then resumes or starts a per-second countdown on a Timer, and asks the server
 * for a new code only on a fresh 60-second start. Timer ticks and failed code requests are posted
 * to mHandler, which updates the UI and stops the timer; a failed request also clears the saved
 * time. checkPayVerifyCode passes the server's verdict to the UI, and enterSetPwActivity opens
 * SetPWActivity carrying a code, alongside helpers for styling the input field and masking the
 * phone number.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solradex.base.common.LFApplication;
import com.solradex.base.util.preference.PreferenceUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISafeCheckUi;
import com.solradex.user.business.mine.wallet.SetPWActivity;
import com.solradex.user.business.servicemodel.request.CheckPayVerifyCodeRequest;
import com.solradex.user.business.servicemodel.request.PayVerifyCodeRequest;
import com.solradex.user.business.servicemodel.response.CheckPayVerifyCodeResponse;
import com.solradex.user.business.servicemodel.response.PayVerifyCodeResponse;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class SafeCheckPresenter extends Presenter {
	private ISafeCheckUi mSafeCheckUi;

	private Context mContext;

	/**
	 * Message codes for mHandler: START_COUNT_DOWN carries the remaining seconds under the key
	 * show_time, and STOP_COUNT_DOWN ends the countdown.
	 */
	private static final int START_COUNT_DOWN = 0x100;

	private static final int STOP_COUNT_DOWN = 0x101;

	// 获取验证码失败
	private static final int GET_SECURITY_CODE_ERROR = 0x1002;

	/**
	 * Written by startTimer, then read and decremented on the Timer thread once per tick.
	 */
	private int mCountNumber = 0;

	private Timer mTimer;

	private TimerTask mTimerTask;

	/**
	 * Built with the no-argument constructor, so it delivers messages on the looper of the thread
	 * that creates the presenter. Timer ticks from the background Timer thread reach the UI
	 * through it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case START_COUNT_DOWN:
					int count = msg.getData().getInt("show_time");
					mSafeCheckUi.refreshTextView(count);
					break;
				case STOP_COUNT_DOWN:
					mSafeCheckUi.resetSecurityCodeButton(true);
					// Stopping the timer here cancels the same timer that posted this message.
					stopTimer();
	
					break;
				case GET_SECURITY_CODE_ERROR:
					mSafeCheckUi.resetSecurityCodeButton(false);
					stopTimer();
					// -1 is the same value that PressGetSecurityCodeButton reads as meaning no
					// earlier send.
					LFApplication.getInstance().getPref().commitLong(R.string.last_forget_pws_security_code_time, -1);
	
					break;
	
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	public SafeCheckPresenter(ISafeCheckUi baseUiInterface, Context mContext) {
		this.mSafeCheckUi = baseUiInterface;
		this.mContext = mContext;
	}

	/**
	 * 点击获取验证码按钮：启动倒计时，需要时从服务端获取验证码
	 */
	public void PressGetSecurityCodeButton() {
		final int startTime = 60;

		Calendar cal = Calendar.getInstance();
		long now = cal.getTimeInMillis();

		PreferenceUtil prefs = LFApplication.getInstance().getPref();
		// -1 is the default returned when no send time has been saved yet.
		long lastTime = prefs.getLong(R.string.last_forget_pws_security_code_time, -1);

		long time = now - lastTime;

		int num = startTime;

		if (lastTime != -1) {
			// Example: a code sent 25000 ms ago gives num = 60 - 25 = 35, so the countdown resumes
			// at 35 and no new request is sent.
			if (time < 60 * 1000) {
				// 小于1分钟，获取剩余倒计时的时间（秒）
				num = startTime - (int) (time / 1000);
			}
		}

		startTimer(num);

		// Only a full 60-second start saves the current time and asks the server for a code; a
		// resumed countdown does neither.
		if (num == startTime) {
			// 重新开始计时，记下时间并从服务端获取
			prefs.commitLong(R.string.last_forget_pws_security_code_time, now);
			getSecurityCodeFromNet();
		}
	}

	/**
	 * 启动计时器
	 * 
	 * @param seconds
	 */
	public void startTimer(int seconds) {

		mCountNumber = seconds;

		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Example: startTimer(3) posts 3, 2 and 1 on the first three ticks, at 0, 1 and 2
				// seconds after scheduling. It posts STOP_COUNT_DOWN on the fourth tick.
				if (mCountNumber > 0) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("show_time", mCountNumber);
					msg.setData(b);

					msg.what = START_COUNT_DOWN;
					mHandler.sendMessage(msg);
				} else {
					// 倒计时结束
					mHandler.sendEmptyMessage(STOP_COUNT_DOWN);
				}

				mCountNumber--;
			} // run
		}; // TimerTask

		mTimer = new Timer();
		// Ticks run on the Timer's own background thread, which is why they only post messages and
		// never touch views.
		mTimer.schedule(mTimerTask, 0, 1000); // 每秒执行一次
	}

	/**
	 * 注销计时器
	 */
	public void stopTimer() {
		// The null check means a repeated call does nothing.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 验证验证码
	 * 
	 * @param securityCode
	 */
	public void checkPayVerifyCode(String securityCode) {
		CheckPayVerifyCodeRequest request = new CheckPayVerifyCodeRequest();
		request.setGuestId(LFUserInfoOps.getUserId());
		request.setVerifyCode(securityCode);

		LFServiceReqModel.Builder<CheckPayVerifyCodeResponse> builder = new LFServiceReqModel.Builder<CheckPayVerifyCodeResponse>();
		builder.setRequest(request).setResponseClass(CheckPayVerifyCodeResponse.class)
				.setServiceListener(mCheckSecurityCodeServiceListener);

		LFServiceOps.loadData(builder.build(), mSafeCheckUi);
	}

	/**
	 * 获取验证码（网络）
	 */
	public void getSecurityCodeFromNet() {
		PayVerifyCodeRequest request = new PayVerifyCodeRequest();
		request.setGuestId(LFUserInfoOps.getUserId());

		LFServiceReqModel.Builder<PayVerifyCodeResponse> builder = new LFServiceReqModel.Builder<PayVerifyCodeResponse>();
		builder.setRequest(request).setResponseClass(PayVerifyCodeResponse.class)
				.setServiceListener(mGetSecurityCodeServiceListener);

		// Unlike checkPayVerifyCode, this passes null to loadData instead of the UI.
		LFServiceOps.loadData(builder.build(), null);
	}

	/**
	 * 设置EditText的属性
	 * 
	 * @param context
	 * @param editText
	 * @param length
	 */
	public void setEditTextProperty(Context context, EditText editText, int length) {
		// 设置样式
		editText.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		editText.setTextColor(context.getResources().getColor(R.color.black));
		editText.setHintTextColor(context.getResources().getColor(R.color.app_color_gray_light));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		// setFilters replaces any filters already on the field with this single length cap.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	/**
	 * 设置电话号码
	 * @param phoneNum
	 * @param securityCodeTipsView
	 */
	public void initPhoneNumView(String phoneNum, TextView securityCodeTipsView) {
		// Example: 12345678901 becomes 123****8901. A nine-character number keeps only its last
		// two characters after the mask, and eight characters or fewer show the generic prompt.
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 8) {
			securityCodeTipsView.setText("验证码将发送至" + phoneNum.substring(0, 3) + "****"
					+ phoneNum.substring(7) + "的手机");
		} else {
			securityCodeTipsView.setText("请输入收到的验证码");
		}
	}


	/**
	 * 进入设置支付密码界面
	 * 
	 * @param securityCode
	 */
	public void enterSetPwActivity(Activity activity, String securityCode) {
		// 跳转到设置密码界面
		Intent intent = new Intent(activity, SetPWActivity.class);
		intent.putExtra("intent_pay_pws_flag", 5);
		intent.putExtra("intent_pay_pws_verify_code", securityCode);
		activity.startActivity(intent);
	}

	private OnServiceListener<CheckPayVerifyCodeResponse> mCheckSecurityCodeServiceListener = new OnServiceListener<CheckPayVerifyCodeResponse>() {

		@Override
		public void onServiceSuccess(CheckPayVerifyCodeResponse result, String dataSource) {
			// A null result produces no toast and no callback to the UI.
			if (result != null) {
				if (result.succeeded()) {
					// 如果是验证成功,则弹出Toast
					ToastUtil.show(mContext, result.getMessage());

					// 通知界面验证通过
					mSafeCheckUi.checkVerifyCode(true);
				} else {
					ToastUtil.show(mContext, result.getMessage());

					mSafeCheckUi.checkVerifyCode(false);
				}
			}
		}

		@Override
		public void onServiceFail(LFServiceError error, String dataSource) {
			super.onServiceFail(error, dataSource);
			ToastUtil.show(mContext, error.getErrorMsg());
			mSafeCheckUi.checkVerifyCode(false);
		}
	};

	private OnServiceListener<PayVerifyCodeResponse> mGetSecurityCodeServiceListener = new OnServiceListener<PayVerifyCodeResponse>() {

		@Override
		public void onServiceSuccess(PayVerifyCodeResponse result, String dataSource) {
			if (result != null) {
				if (result.succeeded()) {
					mSafeCheckUi.focusEditTextView();

					// 取服务端返回的提示信息，为空时使用默认提示
					final String msg = result.getMessage();
					String text = (msg != null && !msg.isEmpty()) ? msg
							: mContext.getString(R.string.login_security_code_send_success);
					
					Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
				} else {
					// On failure the button is reset with false and the timer stops. The saved
					// timestamp is cleared, so pressing again starts a full countdown and sends
					// a new request.
					mHandler.sendEmptyMessage(GET_SECURITY_CODE_ERROR);
					
					Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onServiceFail(LFServiceError error, String dataSource) {
			super.onServiceFail(error, dataSource);
			// Takes the same error path as an unsuccessful response, but the toast shows the
			// generic load-failure text instead of a server message.
			mHandler.sendEmptyMessage(GET_SECURITY_CODE_ERROR);
			Toast.makeText(mContext, mContext.getString(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Masks a displayed verification code: getTransformation wraps the source in an object that
	 * reports the same length and the same characters, except at positions 6 to 9.
	 */
	private class CustomSecurityCodeTFMethod extends PasswordTransformationMethod 
    {
    	String transformation;
    	
    	public CustomSecurityCodeTFMethod(String transformation)
    	{
    		this.transformation = transformation;
    	}

    	@Override
    	public CharSequence getTransformation(CharSequence source, View view) {
    		return new SecurityCodeCharSequence(source);
    	}
    	
    	private class SecurityCodeCharSequence implements CharSequence
    	{
    		private CharSequence mSource;

    		public SecurityCodeCharSequence(CharSequence source)
    		{
    			mSource = source; 
    		}
    		
			@Override
			public int length() {
				return mSource.length();
			}

			// 第7到第10位显示为*
			@Override
			public char charAt(int index) {
				// Example: the source 12345678901 is shown as 123456****1, while a source of six
				// characters or fewer is not masked at all.
				return (index >= 6 && index <= 9) ? "*".charAt(0) : mSource.charAt(index);
			}

			@Override
			public CharSequence subSequence(int start, int end) {
				// Goes straight to the source, so charAt is the only method that applies the mask.
				return mSource.subSequence(start, end);	// Return default
			}
			
    		
    	}

    }
}
