/*
 * Screen that hosts the house listing: on a fresh start it places LdHouseFragment without
 * animation.
 */
package com.solradex.landlord.business.house.selling;

import android.os.Bundle;

import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseActivity;
import com.solradex.landlord.business.house.sellingv2.LdHouseFragment;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.util.GeneratedClassUtils;

/**
 * 房源列表页面
 */

public class LdHouseSellingActivity extends LdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_housesource_layout);
        // Only a fresh start adds the house list. On recreation the saved fragment state is
        // restored by the system instead.
        if (savedInstanceState == null) {
            jump2HouseSource();
        }
    }


    /**
     * Gets the fragment through GeneratedClassUtils, clears its back operation with
     * setBackOp(null), and jumps through LdPageJumpBuilder on this activity's fragment manager.
     */
    private void jump2HouseSource() {
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        LdHouseFragment ldHouseFragment = GeneratedClassUtils.getInstance(LdHouseFragment.class);
        ldHouseFragment.setBackOp(null);

        jumpBuilder.setPage(ldHouseFragment).setManager(getSupportFragmentManager()).setHasAnim(false).create().jump(3);
    }
}
