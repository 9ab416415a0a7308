/*
 * Shows the bid or price history list. It reuses the bid screen's layout, sets a default title-bar
 * title and lets a non-blank "title" extra override it. It then attaches a
 * HouseBidAndPriceHistoryFragment that receives all the intent extras as its arguments.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.sdk.widget.LFTitleBarView;

/**
 * 查看价格历史
 */
public class HouseBidAndPriceHistoryActivity extends LFBaseActivity {
    private LFTitleBarView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_bid);

        Bundle bundle = new Bundle();
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }

        mTopTitleView = (LFTitleBarView) findViewById(R.id.title_bar_house_bid);
        mTopTitleView.setTitleBarTitle("出价列表");
        mTopTitleView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // A missing or whitespace-only title is ignored, so the default list title stays.
        String title = bundle.getString("title");
        if (title != null && !title.trim().isEmpty()) {
            mTopTitleView.setTitleBarTitle(title);
        }

        // The fragment reads houseId and isHouseBid from these same extras.
        HouseBidAndPriceHistoryFragment fragment = new HouseBidAndPriceHistoryFragment();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, HouseBidAndPriceHistoryFragment.TAG, R.id.rl_bid_container);
    }

}
