/*
 * Hosts an InterestFragment tagged by its canonical class name. The fragment calls setResultOk
 * before finishing, so the caller receives RESULT_OK.
 */
package com.solradex.user.business.im.user;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class LFInterestActivity extends LFBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LFFragmentOps.initFragment(getSupportFragmentManager(), new InterestFragment(), InterestFragment.class.getCanonicalName());
    }

    public void setResultOk() {
        setResult(RESULT_OK);
    }
}
