/*
 * Confirms the user by SMS code before a payment password is set. onCreate builds the presenter,
 * binds the views, reads the phone number and asks for a code at once. It then has the presenter
 * fill in the phone display and enables event handling. The next button sends the typed code to
 * the presenter. A successful check comes back through checkVerifyCode and opens password setting
 * with that code. The screen closes when a started activity returns RESULT_OK or when
 * SET_PWS_EVENT arrives.
 */
package com.solradex.user.business.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.event.WkEvent;
import com.solradex.tool.SystemUtil;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISafeCheckUi;
import com.solradex.user.bridge.presenter.SafeCheckPresenter;
import com.solradex.widget.WKEditTextDel;

import java.util.List;

public class SafeCheckActivity extends LFBaseActivity implements View.OnClickListener, ISafeCheckUi {

    public static int REQUEST_CODE_SET_PWS = 103;
    /**
     * Replaced in initIntent by the intent extra or the stored user number, and returned by
     * getInputMobileNumber.
     */
    private String phoneNum = "";

    private WKEditTextDel idSecurityCodeEdit;
    private TextView idSecurityCodeBtn;
    private WKClickView mWKClickView;
    private TextView tvLoginBtn;
    private TextView txtPhoneNumSecurity;
    private SafeCheckPresenter mSafeCheckPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_check);
        // The order matters. initViews calls the presenter, so the presenter must exist first.
        // initIntent must run before the first code request, so getInputMobileNumber already
        // returns the right number.
        initPresenter();
        initViews();
        initIntent();
        // A code is requested as soon as the screen opens, without waiting for the button.
        mSafeCheckPresenter.PressGetSecurityCodeButton();

        initPhoneNumView();
        // Turns on event-bus handling for this activity, which is how onEvent receives
        // SET_PWS_EVENT.
        setEventBusEnable(true);

    }
    private void initPhoneNumView() {
        mSafeCheckPresenter.initPhoneNumView(phoneNum,txtPhoneNumSecurity);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if(intent!=null){
            phoneNum=intent.getStringExtra("intent_phone_num");
            // A missing or empty extra falls back to the stored user phone number. A null intent
            // leaves phoneNum as "".
            if(TextUtils.isEmpty(phoneNum)){
                phoneNum= LFUserInfoOps.getPhoneNumber();
            }
        }
    }

    private void initPresenter() {
        mSafeCheckPresenter =new SafeCheckPresenter(this,this);
    }

    private void initViews() {
        tvLoginBtn =(TextView)findViewById(R.id.tvLoginBtn);
        mWKClickView=(WKClickView)findViewById(R.id.btn_next);
        idSecurityCodeBtn=(TextView)findViewById(R.id.idSecurityCodeBtn);
        idSecurityCodeEdit=(WKEditTextDel)findViewById(R.id.idSecurityCodeEdit);
        txtPhoneNumSecurity=(TextView)findViewById(R.id.txtPhoneNumSecurity);
        // The presenter configures the inner edit text with 6, the same length
        // refreshLoginBtnStatus requires.
        mSafeCheckPresenter.setEditTextProperty(this,idSecurityCodeEdit.getEditText(),6);
        mWKClickView.setOnClickListener(this);

        idSecurityCodeBtn.setOnClickListener(this);
        idSecurityCodeEdit.addTextChangedListener(mAuthCodeTextWatcher);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_next) {
            mSafeCheckPresenter.checkPayVerifyCode(idSecurityCodeEdit.getEditText().getText().toString());
        } else if (viewId == R.id.idSecurityCodeBtn) {
            mSafeCheckPresenter.PressGetSecurityCodeButton();
        }
    }
    private WKEditTextDel.TextChangedListener mAuthCodeTextWatcher = new WKEditTextDel.TextChangedListener() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            refreshLoginBtnStatus();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * The button is disabled first and enabled again only for exactly six characters. "12345" and
     * "1234567" leave it disabled, while "123456" enables it.
     */
    private void refreshLoginBtnStatus() {
        tvLoginBtn.setEnabled(false);
        String authCode = idSecurityCodeEdit.getEditText().getText().toString();
        if (!TextUtils.isEmpty(authCode) && authCode.length() == 6) {
            tvLoginBtn.setEnabled(true);
        }
    }
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public void refreshTextView(int num) {
        // Each countdown tick disables the button and shows the seconds left.
        // resetSecurityCodeButton re-enables it with either the "again" text or the first-time
        // text.
        idSecurityCodeBtn.setEnabled(false);
        idSecurityCodeBtn.setText(num + "s后重发");
    }

    @Override
    public void resetSecurityCodeButton(boolean isAgain) {
        if (isAgain) {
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
        // On a failed check nothing happens here, and the user stays on this screen.
        if (isSuccess)
            mSafeCheckPresenter.enterSetPwActivity(this,idSecurityCodeEdit.getEditText().getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code ends this screen on RESULT_OK. SetPWActivity sets RESULT_OK when the
        // password is saved.
        if (resultCode == Activity.RESULT_OK)
            finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * EventBus 接受成功确认消息
     * @param event
     */
    public void onEvent(WkEvent.NewHouseEvent event) {
        // SetPWActivity posts SET_PWS_EVENT on success. This closes the screen through the bus
        // even when it was not the activity that started SetPWActivity.
        switch (event) {
            case SET_PWS_EVENT:
                finish();
                break;
            default:
                break;
        }
    }

}
