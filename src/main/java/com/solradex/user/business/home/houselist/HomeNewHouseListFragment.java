/*
 * Shows the new-house section of the home page: a loading layout, a list bound to
 * HomeNewHouseListAdapter, a more button and an inner scroll view. initPresenter creates the
 * presenter, and initLoadData, retry and refresh show progress and ask it to load.
 * loadNewHouseListSucceed then pushes the list into the adapter set up in initViews and shows the
 * more button only when told to. The city id taken in onCreate is checked on each tab selection,
 * and a city change triggers a reload. Item taps are logged and handed to the presenter to open
 * the detail screen.
 */
package com.solradex.user.business.home.houselist;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.business.home.UserMainTabBaseFragment;
import com.solradex.user.business.home.houselist.presenter.HomeNewHouseListFragPresenter;
import com.solradex.user.business.home.houselist.ui.IHomeNewHouseListUI;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class HomeNewHouseListFragment extends UserMainTabBaseFragment implements IHomeNewHouseListUI {
    public static final String TAG = HomeNewHouseListFragment.class.getSimpleName();
    private LFLinearListView mLinearListView;
    private ScrollView mScrollView;
    private FrameLayout mBottomView;
    private int lastCityId;
    private HomeNewHouseListFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GlobalFilterCache.getIns().setNewFilter(null);
            startActivity(NewHouseListActivity.newEnterFromIntent(getActivity(), 1));
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_syzq_gdxf");
            AnalyticsOps.addClickEvent(HomeNewHouseListFragment.this, EventName.HPNHTab_HNMore);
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
    private HomeNewHouseListAdapter.AdapterCallBack mAdapterCallBack = new HomeNewHouseListAdapter.AdapterCallBack() {
        @Override
        public void onClick(Object object, boolean isVideoClick) {
            // The object comes from the adapter's list, so the cast to NewHouseItemModel holds.
            // The video flag is passed on so the presenter knows which kind of tap it was.
            AnalyticsOps.addClickEvent(HomeNewHouseListFragment.this, EventName._96_NewHouse, String.valueOf(((NewHouseItemModel) object).getSubEstateId()));
            mPresenter.startDetailActivity(object, isVideoClick);
        }
    };

    public static HomeNewHouseListFragment getInstance() {
        return new HomeNewHouseListFragment();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new HomeNewHouseListFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // If the presenter does not exist yet, nothing loads and no progress shows. mLoadingLayout
        // must already have been set by initViews.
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
        return R.layout.frag_home_new_house_list;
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
        // loadNewHouseListSucceed casts getAdapter() back to HomeNewHouseListAdapter, so this must
        // stay the list's adapter.
        setRecyclerView();
    }

    private void setRecyclerView() {
        HomeNewHouseListAdapter adapter = new HomeNewHouseListAdapter(getActivity());
        adapter.setCallBack(mAdapterCallBack);
        mLinearListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentSelected(boolean isTopHidden) {
        super.onFragmentSelected(isTopHidden);
        // A stored id of 0 turns the check off. Example: the fragment is created in city 5 and the
        // user switches to city 7. The next selection stores 7 and reloads, and a later selection
        // while still in city 7 does nothing.
        if (lastCityId != 0 && lastCityId != LFCityOps.getCurrCity().getCityId()) {
            lastCityId = LFCityOps.getCurrCity().getCityId();
            initLoadData();
        }
        // The scroll view goes back to its start only when the top is not hidden.
        if (!isTopHidden) {
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onRefreshFragment() {
        super.onRefreshFragment();
        mLoadingLayout.showProgress();
        mPresenter.loadListData();
    }

    @Override
    public void loadNewHouseListSucceed(List<NewHouseItemModel> list, boolean needShowViewMore) {
        // Results that arrive after the fragment has lost its activity are dropped.
        if (getActivity() != null) {
            mBottomView.setVisibility(needShowViewMore ? View.VISIBLE : View.GONE);
            ((HomeNewHouseListAdapter) mLinearListView.getAdapter()).updateNewHouseList(list);
        }
    }

    /**
     * The method is empty, so a failed load changes none of this fragment's own views.
     */
    @Override
    public void loadServiceFailed() {
    }

}
