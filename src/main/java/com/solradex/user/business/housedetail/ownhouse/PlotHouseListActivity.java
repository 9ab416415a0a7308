/*
 * Screen that lists houses from the same estate, with a title bar above PlotHouseListFragment,
 * which it hosts in list_fragment_container. The intent extras go to the fragment unchanged as its
 * arguments. The back key is first offered to the fragment's onGoBack, so the fragment can handle
 * back itself before the activity closes. hideTitle and setStatusBarTopViewVisible let other code
 * switch the title bar and the status bar area on and off.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.sdk.widget.LFTitleBarView;

public class PlotHouseListActivity extends LFBaseActivity {
    /**
     * Kept as a field so onKeyDown can ask it about back handling; it is assigned in onCreate.
     */
    private PlotHouseListFragment fragment;
    private LFTitleBarView mTopTitleView;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_house_list_layout);

        Bundle bundle=new Bundle();
        if(getIntent()!=null)
        {
            // Extras can be null, in which case the fragment gets null arguments.
            bundle=getIntent().getExtras();
        }
        mLFFitStatusBarLayout = (LFFitStatusBarLayout)findViewById(R.id.status_bar_layout);
        mTopTitleView = (LFTitleBarView)findViewById(R.id.title_bar_view);

        mTopTitleView.setTitleBarTitle("同小区房源列表");
        mTopTitleView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            public void onBackClick() {
                PlotHouseListActivity.this.onBackPressed();
            }
        });

        fragment = new PlotHouseListFragment();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, PlotHouseListFragment.TAG, R.id.list_fragment_container);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onGoBack is only called for the back key; when it returns true the key event counts as
        // handled and the activity stays open.
        if((keyCode == KeyEvent.KEYCODE_BACK) && fragment.onGoBack()) {
            return true;
        } else {
            // All other keys, and any back press the fragment does not handle, go through the
            // default activity handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    public void hideTitle(boolean isHide) {
        mTopTitleView.setVisibility(isHide? View.GONE : View.VISIBLE);
    }

    public void setStatusBarTopViewVisible(boolean isVisible) {
        mLFFitStatusBarLayout.setStatusBarVisible(isVisible);
    }
}
