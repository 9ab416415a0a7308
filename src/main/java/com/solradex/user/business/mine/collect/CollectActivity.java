package com.solradex.user.business.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.util.VersionUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.mine.record.RecordFragViewPagerAdapter;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.ChatView;

/**
 * 我的收藏界面
 */
public class CollectActivity extends LFBaseActivity {

    public static final String KEY_CURRENT_SELECT = "key_current_select";
    private int currentSelected = 0;
    private ViewPager mViewPager;
    private ChatView mChatView;

     RecordFragViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        readIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean hasChatRecord = Plugs.getInstance().createImPlug().hasUnReadMsg(this);
        mChatView.setHasNewMsg(hasChatRecord);
    }

    public void onEventMainThread(LFImMessage message) {
        mChatView.setHasNewMsg(true);
    }

    public void onEventMainThread(SysMsgModel model) {
        mChatView.setHasNewMsg(true);
    }

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentSelected = bundle.getInt(KEY_CURRENT_SELECT, 0);
        }
    }

    /**
     * 初始化View和变量
     */
    private void initViews() {
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tl_record_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_record_view_pager);
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        mChatView = (ChatView) findViewById(R.id.id_title_bar_right_chat_view);
        mChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LFAppMsgOps.makeAllSysMsgRead();
                Plugs.getInstance().createImPlug().toConversationPage(CollectActivity.this);
            }
        });

        mAdapter = new RecordFragViewPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(OwnedCollectFragment.getIns(getIntent() != null ? getIntent().getExtras() : null), "二手房");
        mAdapter.addFragment(NewCollectFragment.getIns(getIntent() != null ? getIntent().getExtras() : null), "新房");
        mAdapter.addFragment(new RentCollectFragment(), "租房");

        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mViewPager.setCurrentItem(currentSelected < mAdapter.getCount() ? currentSelected : 0);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(mTabSelectedListener);

        if (VersionUtil.isLOLLIPOP()) {
            findViewById(R.id.frg_record_appbar_layout).setElevation(0);
        }
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if(tab.getPosition() == 0 || tab.getPosition() == 1){

            }else{
                int pageSelected = tab.getPosition();
            }
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE.START_HOUSE_DETAIL_FROM_COLLECT.CODE) {
            if (resultCode == RESULT_OK) {
                LFBaseServiceFragment curFragment = (LFBaseServiceFragment) ((RecordFragViewPagerAdapter) mViewPager.getAdapter()).getItem(mViewPager.getCurrentItem());
                if (curFragment instanceof OwnedCollectFragment) {
                    ((OwnedCollectFragment) curFragment).deleteItemFromDetail();
                } else if (curFragment instanceof NewCollectFragment) {
                    ((NewCollectFragment) curFragment).deleteItemFromDetail();
                } else if (curFragment instanceof RentCollectFragment) {
                    ((RentCollectFragment)curFragment).deleteItemFromDetail();
                }
            }
        } else {
            LFBaseServiceFragment curFragment = (LFBaseServiceFragment) ((RecordFragViewPagerAdapter) mViewPager.getAdapter()).getItem(mViewPager.getCurrentItem());
            if (curFragment instanceof OwnedCollectFragment) {
                ((OwnedCollectFragment) curFragment).reloadList();
            } else if (curFragment instanceof NewCollectFragment) {
                ((NewCollectFragment) curFragment).reloadList();
            }
        }
    }
}
