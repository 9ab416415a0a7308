/*
 * Shows the owned-house section of the home page: a loading layout, a divided list bound to
 * HomeOwnedHouseListAdapter, a more button, an inner scroll view and the mWKHelpView panel.
 * initPresenter creates the presenter, and initLoadData, retry and refresh show progress and ask
 * it to load. loadOwnedHouseListSucceed pushes the results into the adapter set up in initViews.
 * The city id taken in onCreate is checked on each tab selection, and a change triggers a reload.
 * The panel shows only while LFUserInfoOps.hasIntention() is false when the views are built, and
 * an interest-update event hides it.
 */
package com.solradex.user.business.home.houselist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.business.home.LFWkHelpFindActivity;
import com.solradex.user.business.home.UserMainTabBaseFragment;
import com.solradex.user.business.home.houselist.presenter.HomeOwnedHouseListFragPresenter;
import com.solradex.user.business.home.houselist.ui.IHomeOwnedHouseListUI;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class HomeOwnedHouseListFragment extends UserMainTabBaseFragment implements IHomeOwnedHouseListUI {
    public static final String TAG = HomeOwnedHouseListFragment.class.getSimpleName();
    private LFLinearListView mLinearListView;
    private ScrollView mScrollView;
    private FrameLayout mBottomView;
    private FrameLayout mWKHelpView;
    private int lastCityId;
    private HomeOwnedHouseListFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_syzq_gdesf");
            AnalyticsOps.addClickEvent(HomeOwnedHouseListFragment.this, EventName.HPAngangTab_HSMore);
            // getActivity() is used unchecked here, so the fragment must be attached when the
            // button is clicked.
            Intent intent = OwnedHouseListActivity.newEnterFromIntent(getActivity(), 1);
            getActivity().startActivity(intent);
        }
    };
    private LFLoadingLayout.LFServiceErrorOpsListener serviceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            mPresenter.loadListData();
        }
    };
    private HomeOwnedHouseListAdapter.AdapterCallBack mAdapterCallBack = new HomeOwnedHouseListAdapter.AdapterCallBack() {
        @Override
        public void onClick(Object object) {
            // The house id, system house type and top flag are each logged as strings, read from
            // the HouseItem the adapter stored.
            AnalyticsOps.addClickEvent(HomeOwnedHouseListFragment.this, EventName._95_SecondHouse, String.valueOf(((HouseItem) object).getHouseId()), String.valueOf(((HouseItem) object).getSystemHouseType()), String.valueOf(((HouseItem) object).getIsTopHouse()));
            mPresenter.startDetailActivity(object);
        }
    };

    public static HomeOwnedHouseListFragment getInstance() {
        return new HomeOwnedHouseListFragment();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new HomeOwnedHouseListFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Loading is skipped until the presenter exists. mLoadingLayout must already have been set
        // by initViews.
        if (mPresenter != null) {
            mLoadingLayout.showProgress();
            mPresenter.loadListData();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public View getScrollView() {
        return mScrollView;
    }

    @Override
    public int getContentView() {
        return R.layout.frag_home_owned_house_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city id is taken once at creation so that onFragmentSelected can detect a later city
        // change.
        lastCityId = LFCityOps.getCurrCity().getCityId();
    }

    @Override
    public void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(serviceErrorOpsListener);
        mLinearListView = (LFLinearListView) findView(view, R.id.list_container);
        mBottomView = (FrameLayout) findView(view, R.id.view_bottom);
        mBottomView.findViewById(R.id.btn_click_more).setOnClickListener(mOnClickListener);
        mScrollView = (ScrollView) findView(view, R.id.id_stickynavlayout_innerscrollview);
        // loadOwnedHouseListSucceed casts getAdapter() back to HomeOwnedHouseListAdapter, so this
        // must stay the list's adapter.
        setRecyclerView();

        // Event delivery is turned on so that onEventMainThread can hide the help panel after an
        // interest update.
        setEventBusEnable(true);

        mLinearListView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mWKHelpView = (FrameLayout) findView(view, R.id.flayout_wukong_help);
        mWKHelpView.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_3_sy_wkbz");
                Intent intent = new Intent(getActivity(), LFWkHelpFindActivity.class);
                // The activity is started from the host activity, so the result for this request
                // code goes to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, REQUEST_CODE.OPEN_WU_HELP_THE_FIRST_TIME.CODE);
            }
        });
        // Visibility is decided once each time the views are created. After that, only the
        // interest-update event changes it, and only to hidden.
        mWKHelpView.setVisibility(LFUserInfoOps.hasIntention() ? View.GONE : View.VISIBLE);
    }

    private void setRecyclerView() {
        HomeOwnedHouseListAdapter adapter = new HomeOwnedHouseListAdapter(getActivity());
        adapter.setCallBack(mAdapterCallBack);
        mLinearListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentSelected(boolean isTopHidden) {
        super.onFragmentSelected(isTopHidden);
        // A stored id of 0 turns the check off. Example: the fragment is created in city 5 and the
        // user switches to city 7. The next selection stores 7 and reloads, and another selection
        // while still in city 7 does nothing.
        if (lastCityId != 0 && lastCityId != LFCityOps.getCurrCity().getCityId()) {
            lastCityId = LFCityOps.getCurrCity().getCityId();
            initLoadData();
        }
        // The scroll view goes back to its start only when the top is not hidden and the view
        // exists.
        if (!isTopHidden && mScrollView != null) {
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onRefreshFragment() {
        super.onRefreshFragment();
        // Unlike initLoadData, this reload does not check whether the presenter exists.
        mLoadingLayout.showProgress();
        mPresenter.loadListData();
    }

    @Override
    public void loadOwnedHouseListSucceed(List<HouseItem> list, boolean needShowViewMore) {
        // Results that arrive after the fragment has lost its activity are dropped.
        if (getActivity() != null) {
            mBottomView.setVisibility(needShowViewMore ? View.VISIBLE : View.GONE);
            ((HomeOwnedHouseListAdapter) mLinearListView.getAdapter()).updateGuessYouLike(list);
        }
    }

    /**
     * The method is empty, so a failed load changes none of this fragment's own views.
     */
    @Override
    public void loadServiceFailed() {
    }

    public void onEventMainThread(WkEvent.CommonEvent evt) {
        // Other CommonEvent values are ignored.
        if (evt == WkEvent.CommonEvent.User_Interest_Update) {
            mWKHelpView.setVisibility(View.GONE);
        }
    }

}
