/*
 * Shows the entrust-publish screen: it sets the activity layout and, on a fresh start only, places
 * the LdEntrustPublishFragment instance from GeneratedClassUtils into this activity's fragment
 * manager through LdPageJumpBuilder, with animation turned off.
 */
package com.solradex.landlord.business.house.entrust;

import android.os.Bundle;

import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseActivity;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.util.GeneratedClassUtils;

/**
 * 委托房源
 */
public class LdEntrustPublishActivity extends LdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_entrust_publish);
        // This is skipped when restoring from saved state, because the fragment manager brings
        // back the fragment it already held. Adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            jumpPerfectInfoFragment();
        }
    }

    /**
     * 跳转完善信息页面
     */
    private void jumpPerfectInfoFragment() {
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        LdEntrustPublishFragment entrustPublishFragment = GeneratedClassUtils.getInstance(LdEntrustPublishFragment.class);
        entrustPublishFragment.setBackOp(null);
        jumpBuilder.setPage(entrustPublishFragment)
                .setManager(getSupportFragmentManager())
                .setHasAnim(false)
                .create()
                .jump(3);
    }

}
