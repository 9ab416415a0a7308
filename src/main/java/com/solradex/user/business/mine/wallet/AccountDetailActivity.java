/*
 * Hosts AccountDetailFragment. After setting its layout, it places a new fragment in
 * flayout_container under the tag DETAIL on each onCreate.
 */
package com.solradex.user.business.mine.wallet;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class AccountDetailActivity extends LFBaseActivity  {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        initFragment();
    }

    private void initFragment() {
        AccountDetailFragment fragment = new AccountDetailFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, "DETAIL", R.id.flayout_container);
    }
}
