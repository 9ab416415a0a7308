/*
 * Hosts the password-setting fragment. It reads the password-type flag and verification code from
 * the intent, passes both to a new fragment placed in idPwContent, and reacts to the fragment's
 * success callback. On success it returns RESULT_OK, posts SET_PWS_EVENT so listening screens
 * close, resets the stored code time when the fragment is in state 6, and finishes.
 */
package com.solradex.user.business.accountSafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.event.MyEvent;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

import de.greenrobot.event.EventBus;

/**
 * 功能模块：设置密码的activity
 */
public class SetPWActivity extends LFBaseActivity implements SetPWFragment.SetPayPwFragCallBack {
    private int pay_pws_flag = 0;//设置密码的类型
    private String verifyCode = "";//安全验证的验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // The intent must be read before the fragment is built because the flag selects its mode;
        // a missing code extra turns verifyCode into null.
        initIntent();
        firstInputPDFrag = SetPWFragment.getNewIns(pay_pws_flag);
        LFFragmentOps.initFragment(getSupportFragmentManager(),
                firstInputPDFrag, "firstInputPDFrag", R.id.idPwContent);
        firstInputPDFrag.setCallBack(SetPWActivity.this);
        firstInputPDFrag.setVerifyCode(verifyCode);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            pay_pws_flag = intent.getIntExtra("intent_pay_pws_flag", 0);
            verifyCode = intent.getStringExtra("intent_pay_pws_verify_code");
        }
    }

    private SetPWFragment firstInputPDFrag;

    @Override
    public void onPayPwSuccess() {
        setResult(RESULT_OK);
        EventBus.getDefault().post(MyEvent.NewHouseEvent.SET_PWS_EVENT);
        // The saved code time is reset to -1 only when the fragment ends in state 6.
        if (firstInputPDFrag != null && firstInputPDFrag.getNowState() == 6) {
            getPref().commitLong(R.string.last_forget_pws_security_code_time, -1);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets first claim on Back; if it consumes the key, the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && firstInputPDFrag != null) {
            if (firstInputPDFrag.onBackDown()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
