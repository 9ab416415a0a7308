/*
 * Hosts three house-list pages (selling, trading, sold-out) in a NoScrollViewPager and switches
 * between them from a three-button RadioGroup. onCreate sets the layout and creates the fragments
 * list first, because initViewPager fills that list. It then binds the widgets and builds the
 * pager. Each radio id maps to a fixed page index, 0, 1 or 2, which must match the order in which
 * the fragments are added.
 */
package com.solradex.landlord.business.house;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseActivity;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.business.house.selling.LdHouseSellingFragment;
import com.solradex.landlord.business.house.soldout.LdHouseSoldOutFragment;
import com.solradex.landlord.business.house.trading.LdHouseTradingFragemt;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.widget.NoScrollViewPager;

import java.util.ArrayList;

public class LdHouseSourcePageActivity extends LdBaseActivity {
    RadioButton mSwitchBar1;
    RadioButton mSwitchBar2;
    RadioButton mSwitchBar3;
    RadioGroup mSegmentedGroup;
    NoScrollViewPager mHouseSourceViewpager;
    LdHouseSellingFragment ldHouseSourceFragment ;
    LdHouseTradingFragemt ldHouseTradingFragemt ;
    LdHouseSoldOutFragment ldHouseSoldOutFragment ;
    /**
     * Index in this list is the page index; the checked-change listener relies on selling,
     * trading, sold-out being 0, 1, 2.
     */
    ArrayList<LdBaseFragment> fragments ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_housesourcepage_layout);
        fragments = new ArrayList<>();
        initView();
        initViewPager();
    }
    private void initView() {
        mSwitchBar1 = (RadioButton) findViewById(R.id.ld_switch_bar1);
        mSwitchBar2 = (RadioButton) findViewById(R.id.ld_switch_bar2);
        mSwitchBar3 = (RadioButton) findViewById(R.id.ld_switch_bar3);
        mSegmentedGroup = (RadioGroup) findViewById(R.id.ld_segmentgroup);
        // The first button is checked before the listener is attached, so this does not fire
        // onCheckedChanged. The pager is set to page 0 separately.
        mSwitchBar1.setChecked(true);
        mHouseSourceViewpager = (NoScrollViewPager) findViewById(R.id.ld_housesource_viewpager);
        mSegmentedGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }
    private void initViewPager()
    {
        ldHouseSourceFragment =(LdHouseSellingFragment) GeneratedClassUtils.getInstance(LdHouseSellingFragment.class);
        ldHouseTradingFragemt =(LdHouseTradingFragemt) GeneratedClassUtils.getInstance(LdHouseTradingFragemt.class);
        ldHouseSoldOutFragment = (LdHouseSoldOutFragment) GeneratedClassUtils.getInstance(LdHouseSoldOutFragment.class);
        fragments.add(ldHouseSourceFragment);
        fragments.add(ldHouseTradingFragemt);
        fragments.add(ldHouseSoldOutFragment);
        // With three pages a limit of 2 covers every other page from any position (from page 0 it
        // reaches pages 1 and 2), so switching never destroys a page.
        mHouseSourceViewpager.setOffscreenPageLimit(2);//当前所选页面左右各预加载2个页面
        mHouseSourceViewpager.setAdapter(new LdHouseSourceViewPageAdapter(getSupportFragmentManager(), fragments));
        mHouseSourceViewpager.setCurrentItem(0);
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other id leaves the current page unchanged.
            if (checkedId == R.id.ld_switch_bar1) {
                mHouseSourceViewpager.setCurrentItem(0);
            } else if (checkedId == R.id.ld_switch_bar2) {
                mHouseSourceViewpager.setCurrentItem(1);
            }else if (checkedId == R.id.ld_switch_bar3) {
                mHouseSourceViewpager.setCurrentItem(2);
            }
        }

    };
}
