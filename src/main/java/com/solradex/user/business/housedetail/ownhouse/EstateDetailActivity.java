/*
 * Shows an EstateDetailFragment in R.id.detail_fragment_container and passes the launching
 * intent's extras through as its arguments.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/******************************************************************************************************************************************************************
 •
 包名					com.solradex.user.business.housedetail.ownhouse<br>
 类描述				楼盘详情Activity<br>
 备注名称 				<br>
 *********************************************************************************************************************************************************************/

public class EstateDetailActivity extends LFBaseActivity {

    private EstateDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_layout);
        // The empty Bundle is kept only if getIntent returns null. If the intent has no extras,
        // getExtras returns null and the fragment gets null arguments.
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        detailFragment = new EstateDetailFragment();
        detailFragment.setArguments(bundle);
        // The fragment is added under the tag "estateDetail".
        LFFragmentOps.initFragment(getSupportFragmentManager(), detailFragment, "estateDetail", R.id.detail_fragment_container);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity and skips the default back handling.
        finish();
    }

}
