/*
 * Screen that sends an SMS verification code to the user's phone, runs a 60-second resend
 * countdown and checks the typed code with the server. Creating the view requests a code at once.
 * Each request starts a Timer whose ticks go through a Handler, so the button text changes on the
 * Handler's thread. A confirmed code adds PaySetPWFragment in state 5 to the same container and
 * puts it on the back stack. The timer is cancelled in onDestroy.
 */
package com.solradex.pay.business;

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

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.request.CheckVerifyCodeRequest;
import com.solradex.net.business.request.GetSecurityCodeRequest;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.pay.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p><b>describe</b>：验证验证码页面</p>
 */
public class PaySecurityFragment extends LFBaseFragment {

    private EditText mSecurityEdt;
    private TextView mGetSecurityBtn;

    private Timer mAuthTimer;
    private final int MSG_TO_REFRESH_TIME = 0x21;
    /**
     * Built when the fragment is constructed, so it binds to that thread's Looper. It holds the
     * fragment only weakly, so queued ticks do not keep a destroyed fragment alive.
     */
    private final PaySecurityHandler mHandler = new PaySecurityHandler(this);

    /**
     * Length of the resend countdown, in seconds.
     */
    private static final int SECURITY_TIME_LIMIT = 60;
    private Button mPaySubmit;
    /**
     * Seconds left in the countdown. Only handleTimeLimitMessage decrements it.
     */
    private int mSecurityTimes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment_pay_security_code, container, false);
        view.findViewById(R.id.title_back_view).setOnClickListener(mBackClickListener);

        mSecurityEdt = (EditText) view.findViewById(R.id.pay_security_code_edt);
        mGetSecurityBtn = (TextView) view.findViewById(R.id.get_security_code_btn);
        mPaySubmit = (Button) view.findViewById(R.id.pay_submit_btn);
        final TextView mSecurityNum = (TextView) view.findViewById(R.id.paytxtPhoneNumSecurity);

        String phoneNum = LFUserInfoOps.getPhoneNumber();
        // The mask keeps the first three characters and everything from index 7. For example,
        // "12345678901" shows as 123****8901. Numbers of eight or fewer characters get the generic
        // prompt instead.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 8) {
            mSecurityNum.setText("验证码将发送至" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7) + "的手机");
        } else {
            mSecurityNum.setText("请输入收到的验证码");
        }

        //弹出键盘
        mSecurityEdt.setFocusable(true);
        SystemUtil.showOrHideSoftInput(getActivity());

        mSecurityEdt.addTextChangedListener(mSecurityTextWatcher);
        mGetSecurityBtn.setOnClickListener(mClickListener);
        mPaySubmit.setOnClickListener(mClickListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //置灰按钮
        mPaySubmit.setEnabled(false);
        // A code is requested as soon as the view exists, and this also starts the countdown.
        sendSecurityService();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops further ticks from being scheduled once the fragment goes away.
        stopTimeLimit();
        SystemUtil.showOrHideSoftInput(getActivity());
        super.onDestroy();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) return;
            int id = v.getId();
            if (id == R.id.get_security_code_btn) {//获取验证码
                sendSecurityService();
            } else if (id == R.id.pay_submit_btn) {//下一步
                if (Avoid2Click.isFastDoubleClick()) return;
                checkVerifyCode();
            }
        }
    };

    private void showToast(String msg) {
        // Network callbacks can arrive after the fragment is detached, when getActivity() returns
        // null.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void remove() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 返回
     */
    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) return;
            remove();
        }
    };


    /**
     * 开启倒计时
     */
    private void startTimeLimit() {
        // Resend stays disabled until the countdown runs out and refreshGetSecurityBtn enables it
        // again.
        mGetSecurityBtn.setEnabled(false);
        mAuthTimer = new Timer();
        mSecurityTimes = SECURITY_TIME_LIMIT;
        // The first tick fires at once and then once a second on the Timer's own thread. The
        // Handler moves each tick onto its Looper before any view is touched.
        mAuthTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_TO_REFRESH_TIME);
            }
        }, 0, 1000);
    }

    private void handleTimeLimitMessage(Message msg) {
        if (msg.what == MSG_TO_REFRESH_TIME) {
            // Starting from 60, the first tick shows 59S and the sixtieth shows 0S. The
            // sixty-first tick drops the count to -1, which cancels the timer and restores the
            // button.
            mSecurityTimes--;
            if (mSecurityTimes >= 0) {
                updateGetSecurityBtn();
            } else {
                stopTimeLimit();
                refreshGetSecurityBtn();
            }
        }

    }

    private void refreshGetSecurityBtn() {
        mGetSecurityBtn.setEnabled(true);
        mGetSecurityBtn.setText("获取验证码");
    }

    private void updateGetSecurityBtn() {
        // Shows the remaining seconds, for example "45S后重发".
        mGetSecurityBtn.setText(String.format("%dS后重发", mSecurityTimes));
    }

    /**
     * 停止倒计时
     */
    private void stopTimeLimit() {
        // The null check makes repeat calls harmless. Clearing the field lets the next
        // startTimeLimit create a new timer.
        if (mAuthTimer != null) {
            mAuthTimer.cancel();
            mAuthTimer = null;
        }
    }

    private void sendSecurityService() {
        // The countdown starts before the server replies, so it runs whether the send succeeds or
        // fails.
        startTimeLimit();
        GetSecurityCodeRequest req = new GetSecurityCodeRequest();
        req.phone = LFUserInfoOps.getPhoneNumber();


        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setBizName(3);
        builder.setRequest(req).setResponseClass(LFBaseResponse.class)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String tag) {
                        // A delivered response can still report a business failure, and its
                        // message is shown as is.
                        if (response.succeeded()) {
                            showToast("验证码已发送");
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String tag) {
                        super.onServiceFail(error, tag);
                        showToast(error.getErrorMsg());
                    }
                });
        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 检查支付验证码 是否正确
     */
    private void checkVerifyCode() {
        CheckVerifyCodeRequest req = new CheckVerifyCodeRequest();
        req.phone = LFUserInfoOps.getPhoneNumber();
        // Sent exactly as typed. The watcher only guarantees that it has more than three
        // characters.
        req.verifyCode = mSecurityEdt.getText().toString();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setBizName(3);
        builder.setShowCoverProgress(true);
        builder.setRequest(req).setResponseClass(LFBaseResponse.class)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String tag) {
                        if (response.succeeded()) {
                            // Only a code the server confirms leads to password setup. On a
                            // failure the user stays here to retry.
                            setPWS();
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String tag) {
                        super.onServiceFail(error, tag);
                        showToast(error.getErrorMsg());
                    }
                });
        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 设置支付密码
     */
    private void setPWS() {
        if (getActivity() == null) return;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // State 5 shows the set-password title and the six-digit prompt, the same texts as state
        // 0.
        PaySetPWFragment fragment = PaySetPWFragment.getNewIns(5);
        transaction.setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_out,
                R.anim.activity_translate_close_in, R.anim.activity_translate_close_out);
        // Added on top, not replaced. PaySetPWFragment later looks up the fragment tagged with
        // PaySecurityFragment's canonical name and removes it.
        transaction.add(R.id.wu_kong_pay_activity, fragment, PaySetPWFragment.class.getCanonicalName());
        // On the back stack so that back leaves password setup.
        transaction.addToBackStack(null);
        // This runs from a network callback that may arrive after state is saved, when a plain
        // commit would throw.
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
            // "123" keeps the button grey, and "1234" or longer enables it.
            if (TextUtils.isEmpty(s) || s.length() <= 3) {
                //灰色的的按钮
                mPaySubmit.setEnabled(false);
            } else {
                mPaySubmit.setEnabled(true);
            }
        }
    };


    /**
     * Static, so it holds no implicit reference to the fragment. The only link to the fragment is
     * the weak reference.
     */
    private static class PaySecurityHandler extends Handler {

        private WeakReference<PaySecurityFragment> mFragment;

        public PaySecurityHandler(PaySecurityFragment fragment) {
            mFragment = new WeakReference<PaySecurityFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PaySecurityFragment fragment = mFragment.get();
            // Ticks that arrive after the fragment has been collected are dropped.
            if (fragment != null) {
                fragment.handleTimeLimitMessage(msg);
            }
        }
    }
}
