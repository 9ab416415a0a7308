/*
 * Builds a store page from the int extra "storeId", which is 0 if absent. The same id goes to
 * StoreActivityPresenter, to both tab fragments through one shared Bundle, and to the share
 * action. The app bar's offset drives the header's collapse rate, and the visible tab can switch
 * collapsing on or off through setCollapsingScrollFlags. loadStoreInfo is started last in
 * onCreate. On success it fills the header prices and shows the share button only when the
 * response has share data; on failure it shows the message, if there is one, as a toast.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.response.store.StoreInfoModel;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.agent.bridge.iui.IStoreActivityUi;
import com.solradex.user.business.agent.bridge.presenter.StoreActivityPresenter;
import com.solradex.user.business.agent.widget.StoreHeaderView;

/**
 * A store's page, opened from a scanned store QR code (extra "storeId", int): the header with the
 * area's prices collapses over two tabs, the store's agents and its houses. It dials the number
 * that an agent's call asks for (CallAgentPresenter).
 */
public class AgentStoreActivity extends LFCallActivity implements IStoreActivityUi {

    private int mStoreId;
    private StoreActivityPresenter mPresenter;
    private StoreHeaderView mHeaderView;
    private CollapsingToolbarLayout mCollapsingLayout;
    /**
     * Hidden until loadStoreInfoSucceed finds share data, so share cannot be tapped before the
     * store info has arrived.
     */
    private View mShareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_store);
        mStoreId = getIntent().getIntExtra("storeId", 0);
        mPresenter = new StoreActivityPresenter(this, this);

        LFTitleBarView titleBar = (LFTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitleBarTitle(getString(R.string.agent_store_title));
        mShareBtn = findViewById(R.id.menu_share);
        mShareBtn.setVisibility(View.GONE);
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.share(mStoreId);
            }
        });

        mHeaderView = (StoreHeaderView) findViewById(R.id.view_store_header);
        mCollapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                // A zero range, where nothing can scroll, would divide by zero, so the rate stays
                // 0; with a 300-pixel range and an offset of -150 the rate is 150 / 300 = 0.5.
                int range = appBar.getTotalScrollRange();
                // 0 while fully expanded, 1 once collapsed.
                mHeaderView.setRate(range == 0 ? 0 : -verticalOffset / (float) range);
            }
        });

        // Both fragments are given this same Bundle object, which is not changed afterwards.
        Bundle args = new Bundle();
        args.putInt("storeId", mStoreId);
        StoreAgentFragment agentFragment = new StoreAgentFragment();
        agentFragment.setArguments(args);
        StoreHouseFragment houseFragment = new StoreHouseFragment();
        houseFragment.setArguments(args);
        // Tab order follows the addFragment calls: agents first, houses second.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(agentFragment, getString(R.string.agent_store_tab_agent));
        adapter.addFragment(houseFragment, getString(R.string.agent_store_tab_house));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_agent_store);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tl_agent_store)).setupWithViewPager(viewPager);

        mPresenter.loadStoreInfo(mStoreId);
    }

    /**
     * Called by the visible tab: 0 keeps the header expanded (its list is empty), 3 lets it
     * scroll and collapse (AppBarLayout.LayoutParams scroll flags).
     */
    public void setCollapsingScrollFlags(int flags) {
        // The params are changed in place and then set again, so the layout is requested again and
        // the new flags take effect.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingLayout.getLayoutParams();
        params.setScrollFlags(flags);
        mCollapsingLayout.setLayoutParams(params);
    }

    @Override
    public void loadStoreInfoSucceed(StoreInfoModel response) {
        // response must be non-null; storePrice is passed to the header as it is.
        mHeaderView.update(response.storePrice);
        mShareBtn.setVisibility(response.weChatShare != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void serviceFailed(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
    }
}
