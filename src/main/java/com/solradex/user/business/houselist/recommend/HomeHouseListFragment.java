/*
 * Shows a short recommended house list on the home tab, together with a "more" button. onCreate
 * records the current city and passes the recommend type from the arguments to the presenter.
 * initViews then builds the adapter for that type. Loading shows a progress state and asks the
 * presenter for data. The presenter calls back loadOwnedHouseListSucceed or
 * loadNewHouseListSucceed, which fill the adapter, show or hide the button and set the divider.
 * Selecting the tab again reloads only after the city has changed. Row clicks go back to the
 * presenter to open a detail page.
 */
package com.solradex.user.business.houselist.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.widget.LFLinearListView;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.model.user.HouseItem;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHomeHouseListUI;
import com.solradex.user.bridge.presenter.HomeHouseListFragPresenter;
import com.solradex.user.business.home.UserMainTabBaseFragment;
import com.solradex.user.business.houselist.HouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListAct;
import com.solradex.user.business.model.NewHouseDataListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * home tab 房源推荐列表
 */
public class HomeHouseListFragment extends UserMainTabBaseFragment implements IHomeHouseListUI {

    public static final String TAG = "RecommendHouseFragment";

    private HomeHouseListFragPresenter mPresenter;
    /**
     * Argument key for the recommend type. When the key is absent, onCreate uses 1.
     */
    public static final String KEY_RECOMMEND_TYPE = "com.solradex.ua.KEY_RECOMMEND_TYPE";

    private LFLinearListView mLinearListView;
    private FrameLayout mBtnLayout;
    private LFLoadingLayout mLoadingLayout;

    public static HomeHouseListFragment getInstance() {
        HomeHouseListFragment frag = new HomeHouseListFragment();
        return frag;
    }

    /**
     * Holds the city id seen at creation or at the last reload. onFragmentSelected compares it
     * with the current city.
     */
    private int lastCityId;

    @Override
    public boolean needOnLayoutChangeFinishCallBack() {
        return true;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new HomeHouseListFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // mLoadingLayout must already be set by initViews, because the progress state is shown
        // before the request starts.
        if (mPresenter != null) {
            mLoadingLayout.showProgress();
            mPresenter.loadListData();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns only the loading layout, so it is the one listener registered for this
        // fragment's requests.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public int getContentView() {
        return R.layout.frag_first_page_recomment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastCityId = LFCityOps.getCurrCity().getCityId();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mPresenter must already exist here, because a null presenter would throw. Without
            // arguments, the presenter keeps its own type.
            mPresenter.setType(bundle.getInt(KEY_RECOMMEND_TYPE, 1));
        }
    }

    @Override
    public void initViews(View mRootView) {
        mLoadingLayout = (LFLoadingLayout) findView(mRootView, R.id.loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(serviceErrorOpsListener);

        mLinearListView = (LFLinearListView) findView(mRootView, R.id.list_container);

        mBtnLayout = (FrameLayout) findView(mRootView, R.id.llayout_btn_more);
        mBtnLayout.findViewById(R.id.btn_click_more).setOnClickListener(mOnClickListener);

        // The bottom divider is hidden only for type 5.
        mRootView.findViewById(R.id.bottom_divider).setVisibility(mPresenter.getType() == 5 ? View.GONE : View.VISIBLE);
        setRecyclerView();
        mLinearListView.setShowDividers(3);
    }

    private void setRecyclerView() {
        // The adapter is created once, with the type the presenter has at view creation. Later
        // loads pass the type again through the update calls.
        HomeHouseListAdapter adapter = new HomeHouseListAdapter(getActivity(), mPresenter.getType());
        adapter.setCallBack(mAdapterCallBack);
        mLinearListView.setAdapter(adapter);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both branches open a full list screen with this bundle, after clearing the matching
            // global filter so the list starts unfiltered.
            Bundle bundle = new Bundle();
            //本次列表请求来源于首页(1)
            bundle.putInt("KEY_ENTER_LIST_FROM_FIRST_PAGE", 1);
            // Type 6 leads to the owned-house list. Every other type leads to the new-house list,
            // each with its own statistics event.
            if (mPresenter.getType() == 6) {
                GlobalFilterCache.getIns().setOwnFilter(null);
                Intent intent = new Intent(getActivity(), OwnedHouseListAct.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_syzq_gdesf");
            } else {
                GlobalFilterCache.getIns().setNewFilter(null);
                Intent intent = new Intent(getActivity(), HouseListActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_syzq_gdxf");
            }
        }
    };

    /**
     * Retry repeats the same steps as initLoadData: it shows progress and then reloads.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener serviceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            mPresenter.loadListData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // Reloads only when a city was recorded (nonzero) and the current city differs. lastCityId
        // is updated first, so selecting the tab again in the same city does not reload.
        if (lastCityId != 0 && lastCityId != LFCityOps.getCurrCity().getCityId()) {
            lastCityId = LFCityOps.getCurrCity().getCityId();
            initLoadData();
        }
    }

    @Override
    public void loadOwnedHouseListSucceed(List<HouseItem> data, boolean hasMore) {
        // The "more" button is visible only when the presenter reports more results than are
        // shown. The adapter then switches to owned rows using the presenter's type.
        mBtnLayout.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        ((HomeHouseListAdapter) mLinearListView.getAdapter()).updateGuessYouLike(data, mPresenter.getType());
        mLinearListView.setDividerDrawable(getResources().getDrawable(R.drawable.divider_owned_home_list_item));
        // Runs after the rows and divider are set, so the height change covers the new content.
        rootViewHeightChange();
    }

    @Override
    public void loadNewHouseListSucceed(List<NewHouseDataListModel> data, boolean hasMore) {
        mBtnLayout.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        ((HomeHouseListAdapter) mLinearListView.getAdapter()).updateNewHouseList(data, mPresenter.getType());
        // New-house rows use their own divider drawable, which replaces the owned-row divider if
        // the type changed.
        mLinearListView.setDividerDrawable(getResources().getDrawable(R.drawable.divider_new_home_list_item));
        rootViewHeightChange();
    }

    /**
     * No change is made here, so a failed load leaves the list and the button as they were.
     */
    @Override
    public void loadServiceFailed() {
    }

    /**
     * Forwards the clicked element and the video flag to the presenter, which chooses the detail
     * screen.
     */
    private HomeHouseListAdapter.AdapterCallBack mAdapterCallBack = new HomeHouseListAdapter.AdapterCallBack() {
        @Override
        public void onClick(Object obj, boolean isVideoClick) {
            mPresenter.startDetailActivity(obj, isVideoClick);
        }
    };
}
