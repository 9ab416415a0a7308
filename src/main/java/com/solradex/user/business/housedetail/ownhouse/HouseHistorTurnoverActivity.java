/*
 * Screen for past deals that shows a title bar and hosts HouseHistorTurnoverFragment in
 * rl_container. The intent extras are passed to the fragment unchanged as its arguments, so the
 * fragment's EstateId key must come from the launching intent. An optional "title" extra overrides
 * the default title.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.sdk.widget.LFTitleBarView;

public class HouseHistorTurnoverActivity extends LFBaseActivity {
    private LFTitleBarView mtopTitleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_history);
        Bundle bundle=new Bundle();
        if(getIntent()!=null)
        {
            // getExtras can return null, which replaces the empty bundle; the null checks below
            // and the fragment's initValue handle that case.
            bundle=getIntent().getExtras();
        }
        mtopTitleView = (LFTitleBarView) findViewById(R.id.title_bar_house_history);
        mtopTitleView.setTitleBarTitle("历史成交");
        mtopTitleView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick()
            {
                HouseHistorTurnoverActivity.this.onBackPressed();
            }
        });
        String title=bundle == null ? null : bundle.getString("title");
        // A blank or whitespace-only title keeps the default title set above.
        if(title!=null&&!title.trim().isEmpty())
        {
            mtopTitleView.setTitleBarTitle(title);
        }
        HouseHistorTurnoverFragment fragment = new HouseHistorTurnoverFragment();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, HouseHistorTurnoverFragment.TAG,
                R.id.rl_container);
    }
}
