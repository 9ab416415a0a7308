/*
 * Safety-check screen that requests a verification code for the user's phone and, once the
 * presenter confirms the typed code, opens password setting with it. onCreate creates the
 * presenter before the views because initViews already uses it. It also resolves the phone number
 * before the first code request, so getInputMobileNumber returns it rather than an empty string.
 * The presenter drives the resend button through refreshTextView and resetSecurityCodeButton and
 * reports the check through checkVerifyCode. The screen closes on any OK activity result or on
 * SET_PWS_EVENT from the event bus.
 */
package com.solradex.user.business.accountSafe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.event.MyEvent;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.WKEditTextDel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISafeCheckUi;
import com.solradex.user.bridge.presenter.SafeCheckPresenter;

import java.util.List;

/**
 * 功能模块：安全验证界面
 */
public class SafeCheckActivity extends LFBaseActivity implements View.OnClickListener, ISafeCheckUi {

    private TextView tvLoginBtn;
    private TextView idSecurityCodeBtn;
    private WKClickView mWKClickView;
    private WKEditTextDel idSecurityCodeEdit;

    private String phoneNum = "";

    private SafeCheckPresenter mSafeCheckPresenter;

    private TextView txtPhoneNumSecurity;

    public static int REQUEST_CODE_SET_PWS = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_check);
        initPresenter();
        initViews();
        initIntent();
        // A code is requested as soon as the screen opens, without waiting for a tap.
        mSafeCheckPresenter.PressGetSecurityCodeButton();
        initPhoneNumView();
        // Enables bus delivery so onEvent can close this screen when a password is set in another
        // screen.
        setEventBusEnable(true);
    }

    private void initPhoneNumView() {
        mSafeCheckPresenter.initPhoneNumView(phoneNum, txtPhoneNumSecurity);
    }


    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or empty extra falls back to the logged-in user's phone number; a null
            // intent leaves the number empty.
            phoneNum = intent.getStringExtra("intent_phone_num");
            if (TextUtils.isEmpty(phoneNum)) {
                phoneNum = LFUserInfoOps.getUserInfo().getUserPhoneNum();
            }
        }
    }

    private void initPresenter() {
        mSafeCheckPresenter = new SafeCheckPresenter(this, this);
    }

    private void initViews() {
        tvLoginBtn = (TextView) findViewById(R.id.tvLoginBtn);
        mWKClickView = (WKClickView) findViewById(R.id.btn_next);
        idSecurityCodeBtn = (TextView) findViewById(R.id.idSecurityCodeBtn);
        idSecurityCodeEdit = (WKEditTextDel) findViewById(R.id.idSecurityCodeEdit);
        txtPhoneNumSecurity = (TextView) findViewById(R.id.txtPhoneNumSecurity);
        // Configures the code field with the value 6, the same length refreshLoginBtnStatus
        // requires.
        mSafeCheckPresenter.setEditTextProperty(this, idSecurityCodeEdit.getEditText(), 6);
        mWKClickView.setOnClickListener(this);
        idSecurityCodeBtn.setOnClickListener(this);
        idSecurityCodeEdit.addTextChangedListener(mAuthCodeTextWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idSecurityCodeBtn:
                mSafeCheckPresenter.PressGetSecurityCodeButton();
                break;
            case R.id.btn_next:
                // The typed code is sent for checking as is; the 6-character rule only affects
                // tvLoginBtn, not this button.
                mSafeCheckPresenter.checkPayVerifyCode(idSecurityCodeEdit.getEditText().getText().toString());
                break;
        }
    }


    private WKEditTextDel.TextChangedListener mAuthCodeTextWatcher = new WKEditTextDel.TextChangedListener() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshLoginBtnStatus();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    private void refreshLoginBtnStatus() {
        // The button is disabled first, then enabled only for exactly 6 characters: "12345" and
        // "1234567" leave it off, and "123456" turns it on.
        tvLoginBtn.setEnabled(false);
        String authCode = idSecurityCodeEdit.getEditText().getText().toString();
        if (!TextUtils.isEmpty(authCode) && authCode.length() == 6) {
            tvLoginBtn.setEnabled(true);
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // No view listener is supplied for service calls on this screen.
        return null;
    }

    @Override
    public void refreshTextView(int timeDown) {
        // Called on each countdown tick: 45 shows "45s后重发" and keeps the button disabled until
        // resetSecurityCodeButton runs.
        idSecurityCodeBtn.setEnabled(false);
        idSecurityCodeBtn.setText(timeDown + "s" + "后重发");
    }

    @Override
    public void resetSecurityCodeButton(boolean isNeedGetSecurityAgain) {
        // Re-enables the button with the "get again" label after an earlier request, or with the
        // first-time label otherwise.
        if (isNeedGetSecurityAgain) {
            idSecurityCodeBtn.setText(R.string.login_get_security_code_again);
        } else {
            idSecurityCodeBtn.setText(R.string.login_get_security_code);
        }
        idSecurityCodeBtn.setEnabled(true);
    }

    @Override
    public String getInputSecurityCode() {
        return idSecurityCodeEdit.getEditText().getText().toString();
    }

    @Override
    public String getInputMobileNumber() {
        return phoneNum;
    }

    @Override
    public void focusEditTextView() {
        SystemUtil.showOrHideSoftInput(this);
    }

    @Override
    public void checkVerifyCode(boolean isSuccess) {
        // A failed check does nothing here; a passed one forwards the same typed code to the
        // set-password screen.
        if (isSuccess) {
            mSafeCheckPresenter.enterSetPwActivity(this, idSecurityCodeEdit.getEditText().getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result closes this screen, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付相关事件
     */
    public void onEvent(MyEvent.NewHouseEvent evt) {
        // Only SET_PWS_EVENT is handled; SetPWActivity posts it after a successful password
        // change.
        switch (evt) {
            case SET_PWS_EVENT:
                finish();
                break;
        }
    }
}
