/*
 * Screen that shows two record fragments as swipeable tabs, with the TabLayout kept in step with
 * the ViewPager.
 */
package com.solradex.user.business.record;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.VersionUtil;
import com.solradex.user.R;

public class RecordActivity extends LFBaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initViews();
    }


    private void initViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tl_record_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_record_view_pager);
        RecordFragViewPagerAdapter adapter = new RecordFragViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the tab order and titles; both fragments are
        // created with null arguments.
        adapter.addFragment(OwnedRecordFragment.getIns(null), "二手房");
        adapter.addFragment(NewRecordFragment.getIns(null), "新房");
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // setElevation exists only from API 21, hence the version check; zero elevation removes
        // the app bar's shadow above the tabs.
        if (VersionUtil.isLOLLIPOP()){
            findViewById(R.id.frg_record_appbar_layout).setElevation(0);
        }
    }
}
