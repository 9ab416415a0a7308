/*
 * Hosts the account-info screen: after setting the layout it runs the application's appended init
 * step and the base permission request, then places an AccountInfoFragment in the container under
 * the tag ACCOUNT_INFO.
 */
package com.solradex.user.business.mine.account;

import android.os.Bundle;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * 账户信息
 */
public class AccountInfoActivity extends LFBaseActivity {

    /**
     * Request code that AccountInfoFragment uses to open the photo picker and checks again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_TO_PHOTO = 0x000a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        LFApplication.getIns().appendInitApplication();
        applyBasePermission();
        initFragment();
    }

    private void initFragment(){
        AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), accountInfoFragment, "ACCOUNT_INFO", R.id.frag_layout_container);
    }

}
