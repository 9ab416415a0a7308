/*
 * Hosts a SetPWFragment built from the intent's flag and verify code. When the fragment reports
 * success, the activity sets RESULT_OK and posts SET_PWS_EVENT, which lets SafeCheckActivity
 * close. In one fragment state it also clears a stored preference time, then finishes. The back
 * key is offered to the fragment before normal handling.
 */
package com.solradex.user.business.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.event.WkEvent;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

import de.greenrobot.event.EventBus;

public class SetPWActivity extends LFBaseActivity implements SetPWFragment.SetPayPwFragCallBack {
    private int pay_pws_flag = 0;
    private String verifyCode="";
    private SetPWFragment firstInputPDFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_password);

        initIntent();

        // The flag defaults to 0 when the extra is absent. verifyCode becomes whatever
        // getStringExtra returns, which may be null.
        firstInputPDFrag = SetPWFragment.getNewIns(pay_pws_flag);
        LFFragmentOps.initFragment(getSupportFragmentManager(), firstInputPDFrag, "firstInputPDFrag", R.id.idPwContent);
        firstInputPDFrag.setCallBack(this);
        firstInputPDFrag.setVerifyCode(verifyCode);
    }

    private void initIntent() {
        Intent intent=getIntent();
        if (intent!=null){
            pay_pws_flag=intent.getIntExtra("intent_pay_pws_flag",0);
            verifyCode = intent.getStringExtra("intent_pay_pws_verify_code");
        }
    }

    // 支付密码设置成功的回调
    @Override
    public void onPayPwSuccess() {
        setResult(Activity.RESULT_OK);
        // EventBus发送
        EventBus.getDefault().post(WkEvent.NewHouseEvent.SET_PWS_EVENT);
        // When the fragment's getNowState is 6, the value under last_forget_pws_security_code_time
        // is overwritten with -1.
        if (firstInputPDFrag != null && firstInputPDFrag.getNowState() == 6) {
            // 重置时间
            getPref().commitLong(R.string.last_forget_pws_security_code_time, -1);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A fragment returning true consumes the back key. Otherwise the normal key handling
            // below runs.
            if (firstInputPDFrag != null && firstInputPDFrag.onBackDown()) {
                hasHandled = true;
            }
        }
        if (!hasHandled)
            hasHandled = super.onKeyDown(keyCode, event);
        return hasHandled;
    }

}
