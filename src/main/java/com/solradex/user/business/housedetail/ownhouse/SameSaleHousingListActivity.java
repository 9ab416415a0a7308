/*
 * Hosts a SameSaleHousingListFragment in rl_container and passes this activity's intent extras to
 * it as the fragment's arguments.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * 同小区在售房源列表
 */
public class SameSaleHousingListActivity extends LFBaseActivity {
    private SameSaleHousingListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_same_estate);

        Bundle mBundle = new Bundle();
        // When getExtras returns null, the fragment gets null arguments instead of the empty
        // Bundle created above.
        if(null != getIntent()){
            mBundle = getIntent().getExtras();
        }
        //同小区在售房源列表
        fragment = new SameSaleHousingListFragment();
        fragment.setArguments(mBundle);

        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, SameSaleHousingListFragment.TAG,
                R.id.rl_container);
    }
}
