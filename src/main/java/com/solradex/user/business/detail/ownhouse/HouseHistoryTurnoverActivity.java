/*
 * Shows the history-turnover list fragment under a title bar and passes the launch extras on as
 * the fragment's arguments. The title starts as a fixed label and is replaced by a non-blank
 * "title" extra; the back button calls onBackPressed.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

public class HouseHistoryTurnoverActivity extends LFBaseActivity {

    private LFTitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_history);
        // getExtras returns null when the intent has no extras. In that case the title override is
        // skipped and the fragment gets null arguments.
        Bundle bundle = new Bundle();
        if (getIntent() != null){
            bundle = getIntent().getExtras();
        }
        titleBarView = (LFTitleBarView) findViewById(R.id.title_bar_house_history);
        titleBarView.setTitleBarTitle("历史成交");
        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onScrollTop() {

            }
        });
        if (bundle != null){
            String title = bundle.getString("title");
            // A blank or whitespace-only title keeps the default label.
            if (title != null && !title.trim().isEmpty()){
                titleBarView.setTitleBarTitle(title);
            }
        }

        HouseHistoryTurnoverFragment houseHistoryTurnoverFragment = new HouseHistoryTurnoverFragment();
        // The same bundle carries the EstateId key that the fragment reads in onCreate.
        houseHistoryTurnoverFragment.setArguments(bundle);

        LFFragmentOps.initFragment(getSupportFragmentManager(), houseHistoryTurnoverFragment,
               HouseHistoryTurnoverFragment.TAG, R.id.rl_container);
    }
}
