/*
 * Shows the historical-deals list screen. Its title bar's back button acts like the system back,
 * and a non-blank "title" extra replaces the default title. It hosts a HouseHistorTurnoverFragment
 * in rl_container and passes it the intent extras unchanged as its arguments.
 */
package com.solradex.user.business.house;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * 描述：历史成交列表界面
 */
public class HouseHistorTurnoverActivity extends LFBaseActivity {
    private LFTitleBarView mTitleBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_history);

        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            // getExtras can yield null, so the bundle may be null from here on; the title lookup
            // below checks for that before reading.
            bundle = getIntent().getExtras();
        }

        mTitleBarView = (LFTitleBarView) findViewById(R.id.title_bar_house_history);
        mTitleBarView.setTitleBarTitle("历史成交");
        mTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        String title = bundle != null ? bundle.getString("title") : null;
        // A title made only of spaces is ignored, so the default title stays.
        if (title != null && !title.trim().isEmpty()) {
            mTitleBarView.setTitleBarTitle(title);
        }

        HouseHistorTurnoverFragment houseHistorTurnoverFragment = new HouseHistorTurnoverFragment();
        houseHistorTurnoverFragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), houseHistorTurnoverFragment, HouseHistorTurnoverFragment.TAG, R.id.rl_container);
    }
}
