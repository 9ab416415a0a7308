/*
 * Hosts the house-list fragment in the layout's main container and passes every activity result on
 * to it, so results of pages the fragment starts through this activity reach the fragment's reload
 * logic.
 */
package com.solradex.landlord.business.house.selling;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.landlord.R;
import com.solradex.ops.LFFragmentOps;

/**
 * Description :发布委托房源列表页
 */

public class LdMyHouseListActivity extends LFBaseActivity {


    /**
     * Held as a field so onActivityResult reaches the same instance created in onCreate.
     */
    LdMyHouseListFragment haveRewardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_reward_layout);
        haveRewardFragment = new LdMyHouseListFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), haveRewardFragment, "myHouseList", R.id.main_container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        haveRewardFragment.onActivityResult(requestCode, resultCode, data);
    }

}
