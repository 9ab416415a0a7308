package com.solradex.user.business.mine.collect;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.VersionUtil;
import com.solradex.user.R;
import com.solradex.user.business.mine.record.RecordFragViewPagerAdapter;

/**
 * IM页面>>我的收藏
 */
public class ChatCollectActivity extends LFBaseActivity {

    RecordFragViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        initViews();
    }

    /**
     * 初始化View和变量
     */
    private void initViews() {
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tl_record_tab_layout);
        final ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_record_view_pager);

        mAdapter = new RecordFragViewPagerAdapter(getSupportFragmentManager());
        Bundle mainBundle = new Bundle();
        mainBundle.putBoolean("com.solradex.ua.KEY_ENTER_COLLECT_RECORD_FROM_IM", true);

        mAdapter.addFragment(OwnedCollectFragment.getIns(mainBundle), "二手房");
        mAdapter.addFragment(NewCollectFragment.getIns(mainBundle), "新房");
        RentCollectFragment rentCollectFragment = new RentCollectFragment();
        rentCollectFragment.setArguments(mainBundle);
        mAdapter.addFragment(rentCollectFragment, "租房");

        if (mViewPager != null) {
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        }

        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);

            if (VersionUtil.isLOLLIPOP()) {
                AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.frg_record_appbar_layout);
                if (mAppBarLayout != null) {
                    mAppBarLayout.setElevation(0);
                }
            }
        }
    }
}
