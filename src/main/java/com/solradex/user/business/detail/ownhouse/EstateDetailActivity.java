/*
 * Screen that only hosts the estate detail fragment. onCreate sets the shared detail layout, gives
 * the fragment the launching intent's extras as its arguments, and places it in
 * detail_fragment_container under EstateDetailFragment.TAG.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * 楼盘详情Activity: hosts one EstateDetailFragment, which gets the intent extras (eId, eName,
 * Coordinate, IsScrollBottom, EstateDetail_Come_From) as its arguments.
 */
public class EstateDetailActivity extends LFBaseActivity {

    private EstateDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_layout);
        detailFragment = new EstateDetailFragment();
        // Without an intent, the fragment's arguments stay null.
        detailFragment.setArguments(getIntent() != null ? getIntent().getExtras() : null);
        LFFragmentOps.initFragment(getSupportFragmentManager(), detailFragment, EstateDetailFragment.TAG, R.id.detail_fragment_container);
    }
}
