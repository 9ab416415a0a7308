/*
 * Hosts the city picker: a ViewPager with two SwitchCityFragment pages, one with city_type 1 and
 * one with city_type 2, linked to a TabLayout. After a city is chosen, the fragments call
 * processActivityClose. That method and onBackPressed both reopen LFUserHomeActivity with the
 * incoming extras when KEY_ENTER_FROM_REFUSE_LOCATION is set. processActivityClose also records
 * the switch through DateUtil unless either location-failure flag is set, and finish swaps in a
 * custom exit animation.
 */
package com.solradex.user.business.home.switchCity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.user.R;
import com.solradex.user.bridge.presenter.SwitchCityFragPresenter;
import com.solradex.user.business.home.location.DateUtil;
import com.solradex.user.home.LFUserHomeActivity;

import java.util.ArrayList;

/**
 * 切换城市
 */
public class LFSwitchCityActivity extends LFBaseActivity {
    /**
     * Result extra the fragment sets to true when the located city has no matching CityInfo.
     */
    public static final String KEY_NO_ACTIVATED_CITY = "KEY_NO_ACTIVATED_CITY";

    /**
     * Kept as fields so that a location-permission grant can reach each page's presenter.
     */
    SwitchCityFragment inlandFragment;
    SwitchCityFragment outFragment;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_switch_city);
        initViews();
    }

    private void checkLocationPermission() {
        // When permission is already held, nothing happens here; each fragment starts locating by
        // itself in its initViews.
        if (PermissionManager.getInstance().hasPermission(this, Permission.getLocationPermission())) {
            return;

        } else {
            PermissionManager.getInstance()
                    .applyPermission(this, Permission.getLocationPermission(), new PermissionResultAction() {
                                     @Override
                                     public void onGranted() {
                                         // On grant, each page whose fragment and presenter both
                                         // exist restarts locating; the null checks cover a page
                                         // or presenter that is not yet created.
                                         SwitchCityFragPresenter inlandLocate = null;
                                         SwitchCityFragPresenter outLocate = null;
                                         if (inlandFragment != null)
                                             inlandLocate = inlandFragment.getPresenter();
                                         if (inlandLocate != null)
                                             inlandLocate.callLocateAction();
                                         if (outFragment != null)
                                             outLocate = outFragment.getPresenter();
                                         if (outLocate != null)
                                             outLocate.callLocateAction();
                                     }

                                     @Override
                                     public void onDenied(ArrayList<String> deniedPermissions) {
                                     }
                                 }
                            );
        }

    }

    private void initViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tl_switch_city_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_switch_city_view_pager);
        setViewPager();
    }

    /**
     * 设置tab和viewpager
     */
    private void setViewPager() {
        SwitchCityViewPageAdapter viewPagerAdapter = new SwitchCityViewPageAdapter(getSupportFragmentManager());

        //国内页
        inlandFragment = SwitchCityFragment.getInstance(null);
        Bundle inlandBundle = new Bundle();
        inlandBundle.putInt("city_type", 1);
        inlandFragment.setArguments(inlandBundle);
        viewPagerAdapter.addFragment(inlandFragment,"国内");

        //国外页
        outFragment = SwitchCityFragment.getInstance(null);
        Bundle outBundle = new Bundle();
        outBundle.putInt("city_type", 2);
        outFragment.setArguments(outBundle);
        viewPagerAdapter.addFragment(outFragment,"国际");
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit of 1 keeps the neighbouring page alive; with only two pages, both fragments stay
        // created while either one is shown.
        mViewPager.setOffscreenPageLimit(1);
        // The tab titles come from the titles passed to addFragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the custom exit animation replaces the default on
        // every finish path, including processActivityClose.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_from_bottom_exit);
    }

    @Override
    public void onBackPressed() {
        // When the screen was reached after location was refused, going back first starts the home
        // activity with the same extras and then closes this one.
        if(getIntent().getBooleanExtra("KEY_ENTER_FROM_REFUSE_LOCATION", false)){
            Intent intent = new Intent(this, LFUserHomeActivity.class);
            if(getIntent() != null && getIntent().getExtras() != null){
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        super.onBackPressed();
    }

    public void processActivityClose() {
        if(getIntent().getBooleanExtra("KEY_ENTER_FROM_REFUSE_LOCATION", false)){
            Intent intent = new Intent(this, LFUserHomeActivity.class);
            if(getIntent() != null && getIntent().getExtras() != null){
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }

        // The switch time is saved only when neither flag is set; for example, entering with
        // KEY_ENTER_FROM_FIRST_LOCATION_FAILED true skips the save.
        if (!getIntent().getBooleanExtra("KEY_ENTER_FROM_FIRST_LOCATION_FAILED", false)
                && !getIntent().getBooleanExtra("KEY_ENTER_FROM_REFUSE_LOCATION", false)) {
            //手动切换城市才记录时间
            DateUtil.saveSwitchCity();
        }
        // Goes through the overridden finish, so the exit animation applies here too.
        this.finish();
    }
}
