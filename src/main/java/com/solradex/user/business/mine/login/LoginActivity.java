/*
 * Hosts a LoginFragment, added under the tag LOGIN into android.R.id.content, and routes the back
 * key to that fragment's onBackPress(true).
 */
package com.solradex.user.business.mine.login;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * 登录
 */
public class LoginActivity extends LFBaseActivity {
    LoginFragment loginFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginFragment = new LoginFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), loginFragment, "LOGIN", android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so whether the screen closes depends only on the
        // fragment.
        loginFragment.onBackPress(true);

    }
}
