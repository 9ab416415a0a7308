/*
 * Hosts the record screen: a TabLayout bound to a ViewPager whose child pages are owned, new and,
 * only in cities that support renting, rent record fragments. Selecting a page logs an analytics
 * action and refreshes that child, and tab taps log their own click events. LFRefreshManager flags
 * decide whether a page reloads when this fragment becomes visible again, and activity results
 * routed through processRecordActivityResult refresh the affected page. The title bar chat icon
 * opens the IM conversation page and shows an unread badge.
 */
package com.solradex.user.business.record;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.util.VersionUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.ops.LFCityOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.UserInterface;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.ChatView;

/*
 * 记录主页面
 * */

public class LFRecordFragment extends LFBaseFragment {

    /**
     * Bundle key for the starting page index; readIntent falls back to 0 when it is absent.
     */
    public final static String KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX";
    public final static String TAG = LFRecordFragment.class.getCanonicalName();
    /**
     * Page order is fixed by setViewPager: 0 owned, 1 new, 2 rent; index-based getItem casts below
     * rely on it.
     */
    RecordFragViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private int mCurrentIndex = 0;

    private ChatView mChatView;


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.id_title_bar_right_chat_view) {
                AnalyticsOps.addClickEvent(LFRecordFragment.this, EventName._68_ChatIcon);
                startChatActivity();
            }
        }
    };


    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Analytics are logged even when the child cannot be refreshed yet.
            setActionEvent(position);

            LFBaseServiceFragment fragment = (LFBaseServiceFragment) mAdapter.getItem(position);
            // Skips refreshing a child that is not yet attached, e.g. during the first
            // setCurrentItem before the pager has added its pages.
            if (fragment != null && fragment.isAdded()) {
                refreshFragment(fragment);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab taps drive the pager directly; only tabs 0 and 1 log click events, so the rent
            // tab logs none here.
            mViewPager.setCurrentItem(tab.getPosition());
            if (tab.getPosition() == 0) {
                AnalyticsOps.addClickEvent(LFRecordFragment.this, EventName._66_SecondHouseTab);
            } else if (tab.getPosition() == 1) {
                AnalyticsOps.addClickEvent(LFRecordFragment.this, EventName._67_NewHouseTab);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * The bundle may carry KEY_CURRENT_INDEX to choose the page shown first.
     */
    public static LFRecordFragment getInstance(Bundle bundle) {
        LFRecordFragment recordFragment = new LFRecordFragment();
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    /*刷新子页面的数*/
    private void refreshFragment(LFBaseServiceFragment fragment) {
        // Owned and new pages reload via their own initLoadData; any other page is handed to
        // UserInterface as the rent page.
        if (fragment instanceof OwnedRecordFragment) {
            ((OwnedRecordFragment) fragment).initLoadData();
        } else if (fragment instanceof NewRecordFragment) {
            ((NewRecordFragment) fragment).initLoadData();
        } else {
            UserInterface.refreshRentRecordFragment(fragment);
        }
    }

    private void setActionEvent(int index) {
        // Maps the index to an action code, e.g. index 2 or any higher index takes the third code.
        String action = "";

        // 0 为二手房跳转，1为新房跳转，其他为租房跳转。
        if (index == 0) {
            action = "2_0_jl_esf";
        } else if (index == 1) {
            action = "2_0_jl_xf";
        } else {
            action = "2_0_jl_sc";
        }

        UMengStatManager.getIns().onActionEvent(getActivity(), action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_record, null);
        // readIntent must run before initViews because setViewPager reads mCurrentIndex.
        readIntent();
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread state is re-checked on every resume so the badge stays current.
        setMsgNum();
    }


    private void readIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentIndex = bundle.getInt(KEY_CURRENT_INDEX, 0);
        }
    }

    private void initViews(View view) {
        mChatView = (ChatView) view.findViewById(R.id.id_title_bar_right_chat_view);
        mTabLayout = (TabLayout) findView(view, R.id.tl_record_tab_layout);
        mViewPager = (ViewPager) findView(view, R.id.vp_record_view_pager);

        mChatView.setOnClickListener(mOnClickListener);
        setViewPager();

        AppBarLayout appBarLayout = (AppBarLayout) findView(view, R.id.frg_record_appbar_layout);
        if (VersionUtil.isLOLLIPOP()) {
            // setElevation exists only from API 21, hence the version check.
            appBarLayout.setElevation(0);
        }
    }


    private void setViewPager() {
        mAdapter = new RecordFragViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(OwnedRecordFragment.getIns(null), "二手房");
        mAdapter.addFragment(NewRecordFragment.getIns(null), "新房");
        // The pager therefore holds 2 or 3 pages depending on rent support.
        if (LFCityOps.hasSupportRentCity()) {
            mAdapter.addFragment(UserInterface.getRentRecordFragment(), "租房");
        }
        mViewPager.setAdapter(mAdapter);
        // Keeping every page offscreen-alive means switching tabs never destroys and rebuilds a
        // child's view or its loaded list.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        // The listener is registered before the initial setCurrentItem, so a non-zero starting
        // index can reach onPageSelected.
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setCurrentItem(mCurrentIndex);

        mTabLayout.setupWithViewPager(mViewPager);
        // mTabSelectedListener itself calls setCurrentItem, so tab taps still move the pager.
        mTabLayout.setOnTabSelectedListener(mTabSelectedListener);

        LFRefreshManager.getIns().addRefreshType(6);
    }


    private void startChatActivity() {
        // System messages are marked read before leaving for the conversation page.
        LFAppMsgOps.makeAllSysMsgRead();
        Plugs.getInstance().createImPlug().toConversationPage(getActivity());
    }

    public void setMsgNum() {
        // Depends on mChatView, so it must not run before onCreateView has set it.
        boolean isHasUnReadMsg = Plugs.getInstance().createImPlug().hasUnReadMsg(getActivity());
        mChatView.setHasNewMsg(isHasUnReadMsg);
    }


    /*
    *
    * 处理页面跳转后的回调
    * */

    public void processRecordActivityResult(int requestCode) {
        if (requestCode == REQUEST_CODE.LOGIN_FROM_RECORD_FRAG.CODE) {
            // After login returns, the page currently shown is reloaded, whichever it is.
            LFRefreshManager.getIns().addRefreshType(7);
            LFBaseServiceFragment fragment = (LFBaseServiceFragment) mAdapter.getItem(mViewPager.getCurrentItem());
            refreshFragment(fragment);
        } else if (requestCode == REQUEST_CODE.START_OWNED_RECORD_MORE_LIST_ACTIVITY.CODE) {
            // Assumes page 0 is the owned record fragment, as set up in setViewPager.
            OwnedRecordFragment fragment = (OwnedRecordFragment) mAdapter.getItem(0);
            fragment.reloadList();
        } else if (requestCode == REQUEST_CODE.START_AGENT_DETAIL_FROM_RECORD.CODE || requestCode == REQUEST_CODE.START_APPOINT_AGENT_FRAG.CODE) {//二手房进入其它页面
            // Returns from agent detail or agent appointment only reload the owned page at index
            // 0.
            LFRefreshManager.getIns().addRefreshType(1);
            LFBaseServiceFragment fragment = (LFBaseServiceFragment) mAdapter.getItem(0);
            ((OwnedRecordFragment) fragment).initLoadData();
        }
    }

    /*
    *选择二手房记录
    * */
    public void selectOwnedRecord() {
        mViewPager.setCurrentItem(0, true);
    }

    /*
    *选择新房记录
    * */
    public void selectNewRecord() {
        mViewPager.setCurrentItem(1, true);
    }

    /*
    *选择租房记录
    * */
    public void selectRentRecord() {
        // Without a rent page the ViewPager clamps index 2 to the last page, so the new record
        // page is shown instead.
        mViewPager.setCurrentItem(2, true);
    }

    private void processRefresh() {
        // Used only from onHiddenChanged, after the refresh manager reports pending work.
        LFBaseServiceFragment fragment = (LFBaseServiceFragment) mAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment != null) {
            refreshFragment(fragment);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloading waits on the refresh flag, while the unread badge is updated every time
            // the fragment becomes visible.
            if (LFRefreshManager.getIns().isNeedRefresh()) {
                processRefresh();
            }
            setMsgNum();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the listener stops page events from reaching this fragment after its view is
        // gone.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        super.onDestroyView();
    }
}
