/*
 * A screen for past transactions that hosts HouseHistorTurnoverFragment in rl_container and sets
 * its title bar. The launch intent's extras go unchanged to the fragment as its arguments, so keys
 * such as EstateId reach it.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

/**
 * 历史成交页面
 */
public class HouseHistorTurnoverActivity extends LFBaseActivity {

    private LFTitleBarView mtopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_history);

        // Starts from an empty bundle so that the later getString and setArguments calls still
        // work when the intent has no extras.
        Bundle bundle = new Bundle();
        if(getIntent() != null && getIntent().getExtras() != null){
            bundle = getIntent().getExtras();
        }


        mtopTitleView = (LFTitleBarView) findViewById(R.id.title_bar_house_history);
        mtopTitleView.setTitleBarTitle("历史成交");// 默认标题
        mtopTitleView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onScrollTop() {

            }

            @Override
            public void onBackClick() {
                // The title bar's back button acts like the system back key.
                HouseHistorTurnoverActivity.this.onBackPressed();
            }
        });

        // The default title set above stays unless the extras hold a "title" with non-blank text,
        // for example "  " keeps the default.
        String  title = bundle.getString("title");
        if(title != null && !title.trim().isEmpty()){
            mtopTitleView.setTitleBarTitle(title);
        }

        HouseHistorTurnoverFragment houseHistorTurnoverFragment = new HouseHistorTurnoverFragment();
        houseHistorTurnoverFragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), houseHistorTurnoverFragment, HouseHistorTurnoverFragment.TAG, R.id.rl_container);

    }
}
