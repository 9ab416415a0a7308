/*
 * Drives the SMS verification step of a payment flow: it shows the user's phone number partly
 * masked, requests a verification code as soon as its view exists, and checks the code the user
 * types. A java.util.Timer ticks once a second on a background thread and posts messages to
 * PaySecurityHandler, which runs the countdown on the fragment through a weak reference. The
 * countdown keeps the resend button disabled until it ends. A successful check adds a
 * PaySetPWFragment in state 5 on top of this fragment, and that fragment removes this one by its
 * canonical-name tag.
 */
package com.solradex.base.component.pay.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.R;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.component.pay.PayUtils;
import com.solradex.base.component.pay.service.request.CheckVerifyCodeRequest;
import com.solradex.base.component.pay.service.request.GetSecurityCodeRequest;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class PaySecurityFragment extends LFBaseFragment {

	/**
	 * Non-null only while a countdown runs; stopTimeLimit cancels it and clears it.
	 */
	private Timer mAuthTimer;
	private final int MSG_TO_REFRESH_TIME = 33;
	/**
	 * A Handler built in a field initializer is bound to the looper of the thread that constructs
	 * the fragment, so countdown ticks from the Timer thread reach the views on that thread.
	 */
	private final PaySecurityHandler mHandler = new PaySecurityHandler(this);
	private EditText mSecurityEdt;//请输入验证码
	private TextView mGetSecurityBtn;//获取验证码
	private Button mPaySubmit;//提交
	/**
	 * Seconds left on the countdown, reset to SECURITY_TIME_LIMIT and decremented once per tick.
	 */
	private int mSecurityTimes;
	private static final int SECURITY_TIME_LIMIT = 60;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pay_security_code, container, false);
		rootView.findViewById(R.id.title_back_view).setOnClickListener(mBackClickListener);
		mSecurityEdt = (EditText) rootView.findViewById(R.id.pay_security_code_edt);
		mGetSecurityBtn = (TextView) rootView.findViewById(R.id.get_security_code_btn);
		mPaySubmit = (Button) rootView.findViewById(R.id.pay_submit_btn);
		TextView mSecurityNum = (TextView) rootView.findViewById(R.id.paytxtPhoneNumSecurity);
		String phoneNum = LFUserInfoOps.getUserInfo().getUserPhoneNum();
		// Numbers of 8 characters or fewer get generic text. Longer ones keep the first three
		// characters and everything from index 7 on, so "12345678901" shows as "123****8901".
		if (TextUtils.isEmpty(phoneNum) || phoneNum.length() <= 8) {
			mSecurityNum.setText("请输入收到的验证码");
		} else {
			mSecurityNum.setText("验证码将发送至" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7) + "的手机");
		}
		mSecurityEdt.setFocusable(true);
		PayUtils.showOrHideSoftInput(getActivity());

		mSecurityEdt.addTextChangedListener(mSecurityTextWatcher);
		mGetSecurityBtn.setOnClickListener(mClickListener);
		mPaySubmit.setOnClickListener(mClickListener);
		return rootView;
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Submit stays disabled until mSecurityTextWatcher sees more than three characters, and a
		// code is requested as soon as the view exists.
		mPaySubmit.setEnabled(false);
		//发送验证码
		sendSecurityService();
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer here stops further ticks from being posted once the fragment is
		// gone.
		stopTimeLimit();
		PayUtils.showOrHideSoftInput(getActivity());
		super.onDestroy();
	}

	private void showToast(String msg) {
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	private void remove() {
		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both actions run only when CheckDoubleClick.isFastDoubleClick() returns false.
			if (!CheckDoubleClick.isFastDoubleClick()) {//防重复点击
				int id = v.getId();
				if (id == R.id.get_security_code_btn) {//获取验证码
					sendSecurityService();
				} else if (id == R.id.pay_submit_btn) {//提交校验验证码

					if (!CheckDoubleClick.isFastDoubleClick()) {
						checkVerifyCode();
					}

				}
			}
		}
	};

	private View.OnClickListener mBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!CheckDoubleClick.isFastDoubleClick()) {
				remove();
			}
		}
	};

	/**
	 * The resend button is disabled here and re-enabled only when the countdown runs out, so a new
	 * request cannot start while a timer is running.
	 */
	private void startTimeLimit() {
		mGetSecurityBtn.setEnabled(false);
		mAuthTimer = new Timer();
		mSecurityTimes = SECURITY_TIME_LIMIT;
		// With a delay of 0 and a period of 1000 ms, the first tick fires at once, so the button
		// shows "59S后重发" right away rather than 60.
		mAuthTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(MSG_TO_REFRESH_TIME);
			}
		}, 0, 1000);
	}

	/**
	 * Each tick decrements first and then tests. Starting from 60, ticks 1–60 show 59 down to 0.
	 * Tick 61 drops the count to -1, which cancels the timer and restores the "获取验证码" label, about
	 * 60 seconds after the start.
	 */
	private void handleTimeLimitMessage(Message msg){
		if (msg.what == MSG_TO_REFRESH_TIME) {
			mSecurityTimes--;
			if (mSecurityTimes >= 0) {
				updateGetSecurityBtn();
			} else {
				stopTimeLimit();
				refreshGetSecurityBtn();
			}
		}
	}

	/**
	 * Holds the fragment through a WeakReference so queued tick messages do not keep it alive, and
	 * drops the messages once it has been collected.
	 */
	private static class PaySecurityHandler extends Handler{

		private WeakReference<PaySecurityFragment> mFragment;

		public PaySecurityHandler(PaySecurityFragment fragment){
			mFragment = new WeakReference<PaySecurityFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final PaySecurityFragment fragment = mFragment.get();
			if(fragment != null){
				fragment.handleTimeLimitMessage(msg);
			}
		}
	}

	private void refreshGetSecurityBtn() {
		mGetSecurityBtn.setEnabled(true);
		mGetSecurityBtn.setText("获取验证码");
	}

	private void updateGetSecurityBtn() {
		mGetSecurityBtn.setText(String.format("%dS后重发", mSecurityTimes));
	}

	private void stopTimeLimit() {
		if (mAuthTimer != null) {
			mAuthTimer.cancel();
			mAuthTimer = null;
		}
	}


	/**
	 * The countdown starts before the request is sent, so it runs whether the send succeeds or
	 * fails. Failures only show a toast.
	 */
	private void sendSecurityService() {
		startTimeLimit();
		GetSecurityCodeRequest request = new GetSecurityCodeRequest();
		// The phone number is read from LFGlobalCache here, while onCreateView reads it from
		// LFUserInfoOps for display.
		request.phone = LFGlobalCache.getIns().getUserInfo().getUserPhoneNum();
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
		builder.setBizName(3);
		builder.setRequest(request).setResponseClass(LFBaseResponse.class).setServiceListener(new OnServiceListener<LFBaseResponse>() {
			@Override
			public void onServiceSuccess(LFBaseResponse response, String token) {
				if (response.succeeded()) {
					showToast("验证码已发送");
				} else {
					showToast(response.getMessage());
				}
			}

			@Override
			public void onServiceFail(LFServiceError error, String token) {
				super.onServiceFail(error, token);
				showToast(error.getErrorMsg());
			}
		});
		LFServiceOps.loadData(builder.build(),null);
	}

	/**
	 * Sends the typed code together with the cached phone number. Only a succeeded() response
	 * moves on to password setup; any other result shows the server message as a toast.
	 */
	private void checkVerifyCode() {
		CheckVerifyCodeRequest request = new CheckVerifyCodeRequest();
		request.phone = LFGlobalCache.getIns().getUserInfo().getUserPhoneNum();
		request.verifyCode = mSecurityEdt.getText().toString();
		LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
		builder.setBizName(3);
		builder.setShowCoverProgress(true);
		builder.setRequest(request).setResponseClass(LFBaseResponse.class).setServiceListener(new OnServiceListener<LFBaseResponse>() {
			@Override
			public void onServiceSuccess(LFBaseResponse response, String token) {
				if (response.succeeded()) {
					setPWS();
				} else {
					showToast(response.getMessage());
				}
			}

			@Override
			public void onServiceFail(LFServiceError error, String token) {
				super.onServiceFail(error, token);
				showToast(error.getErrorMsg());
			}
		});
		LFServiceOps.loadData(builder.build(),null);
	}

	/**
	 * Returns quietly if the fragment is detached, because the transaction needs the activity's
	 * fragment manager.
	 */
	private void setPWS() {
		if (getActivity() == null) {
			return;
		}
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// State 5 makes PaySetPWFragment show the "set password" title and the six-digit entry
		// prompt.
		PaySetPWFragment paySetPWFragment = PaySetPWFragment.getNewIns(5);
		transaction.setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_out,
				R.anim.activity_translate_close_in, R.anim.activity_translate_close_out);
		transaction.add(R.id.wu_kong_pay_activity, paySetPWFragment, PaySetPWFragment.class.getCanonicalName());
		//add到返回栈中
		transaction.addToBackStack(null);
		// commitAllowingStateLoss lets the transaction go through even after the activity has
		// saved its state, at the cost of it possibly being lost on restore.
		transaction.commitAllowingStateLoss();
	}

	private TextWatcher mSecurityTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Enables submit at four or more characters, and disables it again whenever the text
			// drops below that.
			if (!TextUtils.isEmpty(s) && s.length() > 3) {
				mPaySubmit.setEnabled(true);
			} else {
				mPaySubmit.setEnabled(false);
			}
		}
	};

}
