package com.solradex.user.business.mine.browse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.util.VersionUtil;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.mine.record.RecordFragViewPagerAdapter;
import com.solradex.widget.ChatView;

/**
 * 浏览记录页
 */
public class BrowseActivity extends LFBaseActivity {
    /**
     * Holds the three browse tabs in the order they are added; tab positions follow that order.
     */
    RecordFragViewPagerAdapter mAdapter;

    private ViewPager mViewPager;

    private ChatView mChatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browse);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume so the badge clears after the user returns from the
        // conversation page.
        boolean hasUnReadMsg = Plugs.getInstance().createImPlug().hasUnReadMsg(this);
        mChatView.setHasNewMsg(hasUnReadMsg);
    }

    /**
     * Any incoming chat message lights the badge; it is only cleared again by the check in
     * onResume.
     */
    public void onEventMainThread(LFImMessage imMessage) {
        mChatView.setHasNewMsg(true);
    }

    public void onEventMainThread(SysMsgModel imMessage) {
        mChatView.setHasNewMsg(true);
    }

    private void initViews() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_browse_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_browse_view_pager);
        mChatView = (ChatView) findViewById(R.id.id_title_bar_right_chat_view);

        mChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             LFAppMsgOps.makeAllSysMsgRead();
                Plugs.getInstance().createImPlug().toConversationPage(BrowseActivity.this);
            }
        });

        mAdapter = new RecordFragViewPagerAdapter(getSupportFragmentManager());
        // The same extras are handed to the first two tabs, and a null intent yields null
        // arguments; the rent tab gets none.
        mAdapter.addFragment(OwnedBrowseFragment.getIns(getIntent() == null ? null : getIntent().getExtras()), "二手房");
        mAdapter.addFragment(NewBrowseFragment.getIns(getIntent() == null ? null : getIntent().getExtras()), "新房");
        mAdapter.addFragment(new RentBrowseFragment(), "租房");

        mViewPager.setAdapter(mAdapter);
        // Keeps all three pages alive, so each fragment loads once and is not rebuilt when the
        // user swipes away.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        // This must run after setAdapter, since the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(mViewPager);

        // Replaces the listener that setupWithViewPager installed, so tab taps are routed to the
        // pager through this listener instead.
        tabLayout.setOnTabSelectedListener(mTabSelectedListener);

        if (VersionUtil.isLOLLIPOP()) {
            // Removes the app bar shadow; setElevation exists only from Lollipop on, hence the
            // version check.
            findViewById(R.id.frg_browse_appbar_layout).setElevation(0);
        }


        // Resolves the same view as mChatView, so this listener replaces the one set above.
        findViewById(R.id.id_title_bar_right_chat_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LFAppMsgOps.makeAllSysMsgRead();
                Plugs.getInstance().createImPlug().toConversationPage(BrowseActivity.this);
            }
        });
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

}
