/*
 * Hosts three subscription pages (area, estate, house) in a tabbed ViewPager and owns one add
 * button that they share. A tap on the button goes to the fragment on the current page through
 * addRSS. Each page change asks the newly selected fragment whether the button should show. The
 * fragment answers by calling back into this activity through RSSFragmentInterface. The pager
 * position is used directly as the index into the adapter's fragment list.
 */
package com.solradex.user.business.rss;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;
import com.solradex.user.business.rss.adapter.MyRSSViewPagerAdapter;
import com.solradex.user.business.rss.set.MyRSSAreaFragment;
import com.solradex.user.business.rss.set.MyRSSBaseFragment;
import com.solradex.user.business.rss.set.MyRSSEstateFragment;
import com.solradex.user.business.rss.set.MyRSSHouseFragment;
import com.solradex.user.business.rss.set.def.MyRSSAreaDefaultFragment;
import com.solradex.user.business.rss.set.def.MyRSSEstateDefaultFragment;
import com.solradex.user.business.rss.set.def.MyRSSHouseDefaultFragment;

public class LFMyRSSMainActivity extends LFBaseActivity implements MyRSSBaseFragment.RSSFragmentInterface, View.OnClickListener, ViewPager.OnPageChangeListener {
    private View mRssAdd;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rss);
        mRssAdd = findViewById(R.id.rss_add);
        mTabLayout = (TabLayout) findViewById(R.id.tl_record_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_record_view_pager);
        mRssAdd.setOnClickListener(this);
        mAdapter = new MyRSSViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the page positions: area is 0, estate is 1 and
        // house is 2. switchAddASSBtnState relies on that order to hide the button on page 2.
        mAdapter.addFragment(MyRSSAreaFragment.getIns(null,null,MyRSSAreaDefaultFragment.class));
        mAdapter.addFragment(MyRSSEstateFragment.getIns(null,null,MyRSSEstateDefaultFragment.class));
        mAdapter.addFragment(MyRSSHouseFragment.getIns(null,null,MyRSSHouseDefaultFragment.class));
        // With three pages, a limit of two keeps all three fragments attached while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Declared after onCreate but assigned there, and read by onClick and onPageSelected.
     */
    private MyRSSViewPagerAdapter mAdapter;
    @Override
    public void setShowAddButton(boolean isShow) {
        // Called back by the page fragments; GONE also removes the button from the layout, not
        // only from view.
        mRssAdd.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rss_add) {
            // Goes to the visible page: the area and estate fragments open their add screens, and
            // the house fragment only logs.
            mAdapter.getItem(mViewPager.getCurrentItem()).addRSS();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position is passed back in so the fragment can decide the button state from its page
        // index.
        mAdapter.getItem(position).switchAddASSBtnState(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
