/*
 * Screen with two tabs for picking a city. onCreate sets the layout, and initViews then finds the
 * TabLayout and ViewPager and fills the pager through setViewPager. The pager gets two
 * SwitchCityFragment pages: one given city type 1 and titled domestic, the other type 2 and titled
 * international.
 */
package com.solradex.user.business.switchCity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;

public class LFSwitchCityActivity extends LFBaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_city);

        initViews();
    }

    private void initViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tl_switch_city_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_switch_city_view_pager);

        setViewPager();
    }

    // 设置ViewPager
    private void setViewPager() {
        SwitchCityViewPageAdapter adapter = new SwitchCityViewPageAdapter(getSupportFragmentManager());

        //国内
        final SwitchCityFragment pinnedSectionFragment = SwitchCityFragment.getInstance(null);
        // The type must be set before the fragment builds its view, because its list is loaded
        // from that type when the view is created.
        pinnedSectionFragment.setCityType(1);
        adapter.addFragment(pinnedSectionFragment, "国内");

        // 国际
        final SwitchCityFragment inAndFragment = SwitchCityFragment.getInstance(null);
        inAndFragment.setCityType(2);
        adapter.addFragment(inAndFragment, "国际");

        mViewPager.setAdapter(adapter);
        // Called after setAdapter, so the tab layout builds one tab per page using the titles
        // added with each fragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish, so this slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_from_bottom_exit);
    }
}
