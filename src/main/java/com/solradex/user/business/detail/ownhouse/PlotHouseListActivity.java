/*
 * Shows the same-compound house list fragment under a title bar with a fixed title and passes the
 * launch extras on as its arguments. The title bar's back button calls onBackPressed; its
 * scroll-to-top callback does nothing.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

/**
 * 房源-小区地图列表
 */
public class PlotHouseListActivity extends LFBaseActivity {

    private PlotHouseListFragment fragment;
    private LFTitleBarView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_house_list_layout);
        // The fragment reads "id" and "Coordinate" from these extras in onCreateView, so the
        // launching intent must carry them.
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        mTopTitleView = (LFTitleBarView) findViewById(R.id.title_bar_view);
        mTopTitleView.setTitleBarTitle("同小区房源列表");
        mTopTitleView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onScrollTop() {
            }
        });
        fragment = new PlotHouseListFragment();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, PlotHouseListFragment.TAG, R.id.list_fragment_container);
    }
}
