/*
 * Shows one HouseDynamicFragment over the whole window, created from the launching intent's extras
 * and attached under its TAG to android.R.id.content during onCreate.
 */
package com.solradex.user.business.houselist;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class HouseDynamicActivity extends LFBaseActivity {

    public static final String KEY_HOUSE_DYNAMIC_ID = "key_house_dynamic_id";

    public static final String KEY_IM_GROUP_ID = "key_im_group_id";

    private HouseDynamicFragment houseDynamicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initFragment() {
        // An existing instance is reused if this runs again, but it is passed to
        // LFFragmentOps.initFragment on every call.
        if (houseDynamicFragment == null) {
            houseDynamicFragment = HouseDynamicFragment.getIns(getIntent().getExtras());
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), houseDynamicFragment, HouseDynamicFragment.TAG, android.R.id.content);
    }
}
