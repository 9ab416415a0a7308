/*
 * Hosts the browsing-record screen: a tab bar over a ViewPager with a second-hand house list and a
 * new house list, plus a chat badge in the title bar. onCreate reads the starting tab from the
 * intent before building the views, so mCurrentIndex is already set when setCurrentItem uses it.
 * The badge is recomputed from the IM plug on every resume, and incoming chat or system message
 * events turn it on. Returning from agent details with the matching request code reloads the
 * second-hand list.
 */
package com.solradex.user.business.mine.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.ChatView;

/**
 * 用来展示历史经纪人和浏览过的楼盘的列表信息
 */
public class LFRecordActivity extends LFBaseActivity {
    public static final String TAG = LFRecordActivity.class.getCanonicalName();
    public static final String KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX";

    /**
     * Tab to open first. 0 is the second-hand tab added first in initViews, and 1 is the new house
     * tab.
     */
    private int mCurrentIndex = 0;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    RecordFragViewPagerAdapter mAdapter;
    private ChatView mChatView;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            // Only the chat icon is given this listener. All system messages are marked read
            // before the conversation page opens.
            if ( v.getId() == R.id.id_title_bar_right_chat_view ) {
                // 信息页面打开后将所有的消息标志为已读
                LFAppMsgOps.makeAllSysMsgRead();
                // 在消息中点击进入聊天界面
                Plugs.getInstance().createImPlug().toConversationPage( LFRecordActivity.this );
            }
        }
    };

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected( TabLayout.Tab tab ) {
            // Moves the pager to the tapped tab's position so the tab and the page stay in step.
            mViewPager.setCurrentItem( tab.getPosition() );
        }

        @Override
        public void onTabUnselected( TabLayout.Tab tab ) {
            // no-op
        }

        @Override
        public void onTabReselected( TabLayout.Tab tab ) {
            //no-op
        }
    };

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_record );
        // readIntent must run before initViews, which passes mCurrentIndex to setCurrentItem.
        readIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so the badge matches the current unread state after the user
        // returns from other screens.
        boolean hasUnReadMsg = Plugs.getInstance().createImPlug().hasUnReadMsg( this );
        mChatView.setHasNewMsg( hasUnReadMsg );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接受到聊天消息，代表用户没有看聊天消息的情况下
     */
    public void onEventMainThread( LFImMessage message ) {
        // Any incoming chat message turns the badge on until the next onResume recomputes it.
        mChatView.setHasNewMsg( true );
    }

    /**
     * 接受到系统消息，代表用户没有看系统消息的情况下
     */
    public void onEventMainThread( SysMsgModel message ) {
        mChatView.setHasNewMsg( true );
    }


    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            // Missing extras or a missing key fall back to 0. For example, extras with
            // KEY_CURRENT_INDEX = 1 open the new house tab.
            mCurrentIndex = bundle.getInt( KEY_CURRENT_INDEX, 0 );
        }
    }

    private void initViews() {

        // The chat view sits inside the title bar, so it is looked up through that view.
        mChatView = ( ChatView ) ( ( LFTitleBarView ) findViewById( R.id.id_title_bar_view ) )
                .findViewById( R.id.id_title_bar_right_chat_view );
        mTabLayout = ( TabLayout ) findViewById( R.id.tl_record_tab_layout );
        mViewPager = ( ViewPager ) findViewById( R.id.vp_record_view_pager );

        // 设置消息图标
        mChatView.setOnClickListener( mOnClickListener );

        mAdapter = new RecordFragViewPagerAdapter( getSupportFragmentManager() );

        mAdapter.addFragment( OwnedRecordFragment.getIns( null ), "二手房" );
        mAdapter.addFragment( NewRecordFragment.getIns( null ), "新房" );
        mViewPager.setAdapter( mAdapter );
        // Keeps every page alive, so switching tabs does not recreate a fragment and drop its
        // loaded list.
        mViewPager.setOffscreenPageLimit( mAdapter.getCount() );
        mViewPager.setCurrentItem( mCurrentIndex );
        // Runs after the adapter and the current item are set, so the tabs take the adapter's
        // titles and the starting selection.
        mTabLayout.setupWithViewPager( mViewPager );
        mTabLayout.setOnTabSelectedListener( mTabSelectedListener );

        // 5.0以上去掉AppBar阴影
        if ( VersionUtil.isLOLLIPOP() ) {
            // setElevation exists only from API 21, which is why the version check is needed.
            findViewById( R.id.frg_record_appbar_layout ).setElevation( 0 );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        /*
         * 从经纪人详情返回后，刷新二手房列表
         */
        if ( requestCode == REQUEST_CODE.START_AGENT_DETAIL_FROM_RECORD.CODE ) {
            // Relies on page 0 being the OwnedRecordFragment added first in initViews. The cast
            // throws if that order changes.
            LFBaseServiceFragment frg = ( LFBaseServiceFragment ) mAdapter.getItem( 0 );
            OwnedRecordFragment ownedRecordFrg = ( OwnedRecordFragment ) frg;
            ownedRecordFrg.initLoadData();
        }
    }
}
