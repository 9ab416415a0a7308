/*
 * Hosts a PlotHouseListFragment listing homes in the same neighborhood and passes it the intent
 * extras as its arguments. The title bar's back button triggers the normal back press. The back
 * key goes to the fragment first and falls through to default handling only when the fragment's
 * onGoBack returns false. hideTitle and setStatusBarTopViewVisible let other code hide the title
 * bar and the status-bar area.
 */
package com.solradex.user.business.house;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * Description:同小区房源列表
 */
public class PlotHouseListActivity extends LFBaseActivity {
    private LFTitleBarView mTopTitleView;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;
    private PlotHouseListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_house_list_layout);

        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findViewById(R.id.status_bar_layout);
        mTopTitleView = (LFTitleBarView) findViewById(R.id.title_bar_view);
        mTopTitleView.setTitleBarTitle("同小区房源列表");
        mTopTitleView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        fragment = new PlotHouseListFragment();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, PlotHouseListFragment.TAG, R.id.list_fragment_container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // 返回键先交给列表fragment处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A true result means the fragment used the key, so the activity neither closes nor
            // passes it on.
            if (fragment.onGoBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, msg);
    }

    public void hideTitle(boolean isHide) {
        // Uses GONE rather than INVISIBLE, so the title bar gives up its space in the layout.
        mTopTitleView.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置状态栏是否显示
     */
    public void setStatusBarTopViewVisible(boolean isVisible) {
        mLFFitStatusBarLayout.setStatusBarVisible(isVisible);
    }
}
