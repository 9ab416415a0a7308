/*
 * Runs the login in two requests through loadData. requestSecurityCode checks the phone, starts a
 * 60-second countdown that disables the code button, and on success enables and focuses the code
 * field. login checks the phone and code; then loginSucceed saves the user and closes, while
 * failures only show a toast. The countdown is one CountDownTimer held in mCountDownTimer, and
 * every path that ends it goes through stopCountDown or onFinish.
 */
package com.solradex.user.business.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.base.component.event.WkEvent;
import com.solradex.base.model.UserInfo;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.request.LoginRequest;
import com.solradex.net.business.request.VerifyCodeRequest;
import com.solradex.net.business.response.LoginResponse;
import com.solradex.net.business.response.VerifyCodeResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ILoginFragUI;
import com.solradex.user.business.push.LFRegisterPushService;

import de.greenrobot.event.EventBus;

/**
 * 手机号 + 验证码登录. A code is asked for the phone (register/checkAndGenerateIdentifyCode), then
 * the phone and code log in (register/loginFromMobilePhone); the user is saved and the activity
 * finishes with RESULT_OK.
 */
public class LoginFragment extends LFBaseServiceFragment implements ILoginFragUI {

    /**
     * Stages passed to setInputObject and focusEditTextView: the phone field, or the code field
     * once a code was sent.
     */
    private static final int INPUT_PHONE = 0;
    private static final int INPUT_CODE = 1;

    /**
     * Error kinds for showToastAnimation; any value other than ERR_PHONE shows the empty-code
     * message.
     */
    private static final int ERR_PHONE = 1;
    private static final int ERR_CODE = 2;

    /** Seconds before another code may be asked. */
    private static final int CODE_INTERVAL = 60;

    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private TextView mCodeBtn;
    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        LFTitleBarView titleBar = findView(view, R.id.login_title_bar);
        titleBar.setTitleBarTitle(getString(R.string.login_title));
        titleBar.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                onBackPress(true);
            }
        });
        mPhoneEdit = findView(view, R.id.login_phone_edit);
        mCodeEdit = findView(view, R.id.login_code_edit);
        mCodeBtn = findView(view, R.id.login_get_code_btn);
        mCodeBtn.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.login_btn).setOnClickListener(mOnClickListener);
        // Starting at INPUT_PHONE keeps the code field disabled on a fresh screen.
        setInputObject(INPUT_PHONE);
        return view;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so it does not tick into the views of a destroyed fragment.
        stopCountDown();
        super.onDestroy();
    }

    /**
     * Back from the activity or the title bar: the login is given up and the activity closes.
     */
    public void onBackPress(boolean finish) {
        // With finish false, only the countdown stops and the activity is left as it is.
        stopCountDown();
        if (finish && getActivity() != null) {
            // RESULT_CANCELED is set before finishing so the opener sees the login as given up.
            getActivity().setResult(Activity.RESULT_CANCELED);
            finishActivity();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.login_get_code_btn) {
                requestSecurityCode();
            } else if (v.getId() == R.id.login_btn) {
                login();
            }
        }
    };

    private void requestSecurityCode() {
        final String phone = getInputMobileNumber();
        if (!isMobileNumber(phone)) {
            showToastAnimation(ERR_PHONE);
            focusEditTextView(INPUT_PHONE);
            return;
        }
        // The countdown starts before the request, so from the timer's first tick the button is
        // disabled and a second request cannot be sent while the first is pending.
        startCountDown();
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.guestTelPhoneNum = phone;
        LFServiceReqModel.Builder<VerifyCodeResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(VerifyCodeResponse.class)
                .setServiceListener(new OnServiceListener<VerifyCodeResponse>() {
                    @Override
                    public void onServiceSuccess(VerifyCodeResponse response, String token) {
                        if (response.succeeded()) {
                            ToastUtil.show(getActivity(), getString(R.string.login_security_code_send_success));
                            setInputObject(INPUT_CODE);
                            focusEditTextView(INPUT_CODE);
                        } else {
                            // A refused or failed request ends the countdown and puts back the
                            // first-time button text, so the user can ask again straight away.
                            stopCountDown();
                            resetSecurityCodeButton(false);
                            ToastUtil.show(getActivity(), response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String token) {
                        stopCountDown();
                        resetSecurityCodeButton(false);
                        ToastUtil.show(getActivity(), getString(R.string.net_loading_failed));
                    }
                });
        loadData(builder.build(), true);
    }

    /**
     * The phone is checked before the code, so when both are wrong only the phone error shows and
     * the phone field gets focus.
     */
    private void login() {
        String phone = getInputMobileNumber();
        String code = getInputSecurityCode();
        if (!isMobileNumber(phone)) {
            showToastAnimation(ERR_PHONE);
            focusEditTextView(INPUT_PHONE);
            return;
        }
        // The code only has to be non-empty here; its digits are not checked.
        if (TextUtils.isEmpty(code)) {
            showToastAnimation(ERR_CODE);
            focusEditTextView(INPUT_CODE);
            return;
        }
        LoginRequest request = new LoginRequest();
        request.guestTelPhoneNum = phone;
        request.validateCode = code;
        LFServiceReqModel.Builder<LoginResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(LoginResponse.class)
                .setServiceListener(new OnServiceListener<LoginResponse>() {
                    @Override
                    public void onServiceSuccess(LoginResponse response, String token) {
                        // A success flag without data counts as a failure, because loginSucceed
                        // reads every field from data.
                        if (response.succeeded() && response.data != null) {
                            loginSucceed(response);
                        } else {
                            loginFailed(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String token) {
                        loginFailed(getString(R.string.net_loading_failed));
                    }
                });
        loadData(builder.build(), true);
    }

    private static boolean isMobileNumber(String phone) {
        // Accepts exactly eleven digits starting with 1, after the trim done by
        // getInputMobileNumber; a leading +86, or spaces or dashes inside, fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so at most one countdown writes to the button.
        stopCountDown();
        mCountDownTimer = new CountDownTimer(CODE_INTERVAL * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up so the label counts 60 down to 1 and never shows 0: 59400 ms left
                // gives (59400 + 999) / 1000 = 60, and 400 ms gives 1.
                refreshTextView((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared so a later stopCountDown finds nothing to cancel; then the button is
                // re-enabled with the send-again text.
                mCountDownTimer = null;
                resetSecurityCodeButton(true);
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public String getInputMobileNumber() {
        return mPhoneEdit.getText().toString().trim();
    }

    @Override
    public String getInputSecurityCode() {
        return mCodeEdit.getText().toString().trim();
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * isFinish: a countdown ran out, so the button offers to send the code again.
     */
    @Override
    public void resetSecurityCodeButton(boolean isFinish) {
        // The text depends on why the button is reset, but the button is enabled either way.
        mCodeBtn.setText(isFinish ? R.string.login_get_security_code_again : R.string.login_get_security_code);
        mCodeBtn.setEnabled(true);
    }

    @Override
    public void updateUserInfo(String userName, int userSex) {
        UserInfo.getIns().setUserName(userName);
        UserInfo.getIns().setUserSex(userSex);
        // onPersistent runs after both setters, and loginSucceed calls this method after its own
        // setters, so the fields set there are saved together with the name and sex.
        UserInfo.getIns().onPersistent();
    }

    /**
     * Shows the seconds left before another code may be asked.
     */
    @Override
    public void refreshTextView(int seconds) {
        // Each tick disables the button again, so it stays off for the whole countdown.
        mCodeBtn.setEnabled(false);
        mCodeBtn.setText(seconds + getString(R.string.login_second));
    }

    @Override
    public void focusEditTextView(int focusView) {
        (focusView == INPUT_CODE ? mCodeEdit : mPhoneEdit).requestFocus();
    }

    @Override
    public void showToastAnimation(int errCode) {
        ToastUtil.show(getActivity(), getString(errCode == ERR_PHONE ? R.string.login_phone_error : R.string.login_code_empty));
    }

    /**
     * The code can be typed once one was sent for the phone.
     */
    @Override
    public void setInputObject(int page) {
        mCodeEdit.setEnabled(page == INPUT_CODE);
    }

    /**
     * Saves the guest as the signed-in user, tells the app and the chat plugin, registers the push
     * token for him and closes with RESULT_OK.
     */
    @Override
    public void loginSucceed(LoginResponse arg) {
        // The countdown is stopped first so no tick touches the button while the activity closes.
        stopCountDown();
        LoginResponse.LoginModel data = arg.data;
        UserInfo userInfo = UserInfo.getIns();
        userInfo.setUserId(data.guestId);
        userInfo.setLoginToken(data.token);
        userInfo.setUserPhoneNum(data.guestTelPhoneNum);
        userInfo.setPhotoUrl(data.photoUrl);
        userInfo.setGuestLevel(data.guestLevel);
        userInfo.setHasIntention(data.hasIntention);
        userInfo.setImAccount(data.imAccount);
        // updateUserInfo persists UserInfo, so it runs after every field above is set.
        updateUserInfo(data.userName, data.sex);
        // The login event is posted only after the user is stored, so listeners reading UserInfo
        // see the new account.
        EventBus.getDefault().post(WkEvent.LoginEvent.LOGIN_IN);
        // Chat login is skipped when the response has no IM account.
        if (!TextUtils.isEmpty(data.imAccount)) {
            Plugs.getInstance().createImPlug().loginIm(data.imAccount, data.imPassword);
        }
        if (getActivity() != null) {
            // The push token is registered again under the guest who signed in.
            getActivity().startService(new Intent(getActivity(), LFRegisterPushService.class));
            // The result is set before finishActivity so the opener receives RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
        }
        finishActivity();
    }

    @Override
    public void loginFailed(String errorMessage) {
        // A failed login only shows a toast; the inputs and any running countdown are kept for
        // another try.
        ToastUtil.show(getActivity(), errorMessage);
    }
}
