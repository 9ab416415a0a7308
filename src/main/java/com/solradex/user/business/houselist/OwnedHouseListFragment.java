/*
 * Shows a paged list of owned houses for the presenter and keeps the list, sort button,
 * pull-to-refresh and loading overlay in step with the presenter's callbacks. Setup reads the
 * launch Bundle in onCreate and pushes it into the presenter, then onCreateView builds the views
 * and listeners and initLoadData asks for the first page. The presenter calls back into
 * loadDataSucceed, loadRecommendHouseSucceed or loadFailed, and these rebuild the adapter rows.
 * Search, filter, sort, map return, city switch and the blank-view tap all reset presenter state
 * as needed, show progress, scroll to the top and reload.
 */
package com.solradex.user.business.houselist;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.component.event.WkEvent;
import com.solradex.base.model.Keyword;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.recycler.BottomView;
import com.solradex.business.houselist.recycler.LFRecyclerAdapterV2;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IOwnedHouseListUI;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.houselist.presenter.OwnedHouseListPresenterImpl;
import com.solradex.user.business.houselist.widget.ListHouseBlankView;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OwnedHouseListFragment extends LFBaseServiceFragment implements IOwnedHouseListUI, Paginate.Callbacks {


    /**
     * Tag built from the class's canonical name, usable when adding or finding this fragment by
     * tag.
     */
    public static final String TAG = OwnedHouseListFragment.class.getCanonicalName();

    private OwnedHouseListPresenterImpl mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private RecyclerView mRecycleView;
    private LFRecyclerAdapterV2 mAdapter;
    private Paginate mPaginate;
    private PullRefreshLayout mRefreshLayout;

    private View mSortBtn;
    private TextView mSortTxt;

    /**
     * Only the sort button id is handled; a click opens the sort sheet in the activity's support
     * fragment manager.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sort:
                    showSortFragment(getActivity().getSupportFragmentManager());
                    break;
            }
        }
    };

    /**
     * A long press on the sort button scrolls smoothly back to the first row; returning true
     * consumes the press only when the adapter has items, otherwise it is left unhandled.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (mRecycleView.getAdapter() != null
                    && mRecycleView.getAdapter().getItemCount() > 0) {
                mRecycleView.smoothScrollToPosition(0);
                return true;
            }

            return false;
        }
    };

    /**
     * A pull gesture goes straight to the presenter's refresh; the spinner is later stopped
     * through setRefreshing.
     */
    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {


        @Override
        public void onRefresh() {
            super.onRefresh();
            mPresenter.refreshListView();
        }
    };
    /**
     * Shrinks the sort button while the list scrolls: a positive dy hides the label and uses the
     * round background, while zero or negative dy restores the label and the normal background.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                mSortTxt.setVisibility(View.GONE);
                mSortBtn.setBackgroundResource(R.drawable.bg_sort_round);
            } else {
                mSortTxt.setVisibility(View.VISIBLE);
                mSortBtn.setBackgroundResource(R.drawable.bg_sort);
            }

        }

        // Once scrolling stops the full button is restored, so it never stays collapsed while the
        // list is at rest.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mSortTxt.setVisibility(View.VISIBLE);
                mSortBtn.setBackgroundResource(R.drawable.bg_sort);
            }
        }
    };
    /**
     * The error layout's retry shows progress again before asking the presenter to retry, so the
     * overlay is visible while the request runs.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout
            .LFServiceErrorOpsListener() {

        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            mPresenter.onRetry();
        }

        @Override
        public void onBack() {
            super.onBack();
        }

    };

    /**
     * Callback from the sort sheet: shows progress and jumps to the top before loading the chosen
     * sort index, so the new order starts at row 0.
     */
    private HouseSortFragment.SelectSortIndex mSelectSortIndex = new HouseSortFragment.SelectSortIndex() {
        @Override
        public void selectSort(int index) {
            showProgress();
            mRecycleView.scrollToPosition(0);
            mPresenter.loadSortListView(index);
        }
    };

    /**
     * Factory that attaches the given bundle as arguments; onCreate reads its keys, and a null
     * bundle leaves every presenter value at its default.
     */
    public static OwnedHouseListFragment getIns(Bundle bundle) {

        OwnedHouseListFragment instance = new OwnedHouseListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * mPresenter is used right after super.onCreate, so it must already be assigned by then;
     * initPresenter is the only assignment shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SMapListParamsModel listParamsModel = null;
        OwnedHouseListByEstateIdModel estateIdModel = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            listParamsModel = (SMapListParamsModel) bundle.getSerializable("KEY_MAP_LAT_LON_DIAGONAL");
            mPresenter.setListType(bundle.getInt("KEY_OWNED_LIST_ENTER_FROM", 0));
            mPresenter.setTopHouse(bundle.getBoolean("KEY_TOP_HOUSE", false));
            mPresenter.setKeyWordModel((Keyword) bundle.getParcelable("KEY_SEARCH_DATA"));
            estateIdModel = (OwnedHouseListByEstateIdModel) bundle
                    .getSerializable("KEY_ESTATE_ID_MODEL");
        }

        mPresenter.setListParamsModel(listParamsModel);
        // The map notice is enabled only when the list was entered from the map and map bounds
        // were passed, e.g. map entry with no bounds model gives false.
        mPresenter.setShowMapNotice((mPresenter.getListType() == OwnedHouseListActivity.ENTER_FROM_MAP &&
                listParamsModel != null) ? true : false);
        // Without an estate model the sub-estate id becomes an empty string rather than null.
        mPresenter.setSubEstateId(estateIdModel != null ? estateIdModel.getSubEstateId() : "");
    }

    /**
     * Builds a single-column grid, the custom divider decoration, a fresh adapter and the
     * paginator, which uses this fragment's Callbacks to decide when to load more.
     */
    private void initRecycleView() {

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.addItemDecoration(new ItemDecoration());
        mAdapter = new LFRecyclerAdapterV2();
        mRecycleView.setAdapter(mAdapter);
        mPaginate = Paginate.with(mRecycleView, this)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .build();
    }

    /**
     * Views and listeners are created here, and event-bus delivery is switched on so
     * onEventMainThread can receive city switches; onDestroyView switches it off.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = View.inflate(getActivity(), R.layout.fragment_owned_house_list, null);
        initView(contentView);
        initListener();
        setEventBusEnable(true);
        return contentView;
    }

    /**
     * Must run before initListener, because the listeners are attached to the views found here.
     */
    private void initView(View view) {
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.loadingView);
        mRefreshLayout = (PullRefreshLayout) findView(view, R.id.id_pull_refresh_layout);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycleView);

        mSortBtn = view.findViewById(R.id.btn_sort);
        mSortTxt = (TextView) view.findViewById(R.id.tvOrder);

        initRecycleView();
    }

    private void initListener() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        mRecycleView.addOnScrollListener(mOnScrollListener);
        mSortBtn.setOnClickListener(mOnClickListener);
        mSortBtn.setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * Turns off event delivery and unbinds the paginator before the views go away, so neither
     * touches a destroyed view.
     */
    @Override
    public void onDestroyView() {
        setEventBusEnable(false);
        if (mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OwnedHouseListPresenterImpl(getActivity(), this);
    }

    @Override
    protected void initLoadData() {

        mPresenter.loadFirstPage();
    }

    /**
     * Only the loading layout is registered, so the loading overlay is the one view that reports
     * service states.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    /**
     * The paginator polls these two methods to decide whether to trigger onLoadMore.
     */
    @Override
    public boolean isLoading() {
        return mPresenter.isOnLoading();
    }

    @Override
    public boolean hasLoadedAllItems() {
        return mPresenter.isHasLoadAll();
    }

    /**
     * Marks that more data is pending before asking the presenter for the next page; loadFailed
     * clears the flag again.
     */
    @Override
    public void onLoadMore() {
        mPaginate.setHasMoreDataToLoad(true);
        mPresenter.loadMore();
    }

    @Override
    public void loadDataSucceed(List<HouseItem> list, String notice) {

        if ((list != null && list.size() > 0) || mPresenter.isLoadMore()) {
            mRefreshLayout.canPullRefreshLayout(true);
            mSortBtn.setVisibility(View.VISIBLE);
            // Rows are cleared only on a first page, so load-more pages append to the existing
            // rows.
            if (!mPresenter.isLoadMore()) {
                mAdapter.resetAdapter();
            }
            if (list != null) {
                addHouseItem(list, false);
            }

            // Scrolling to the top and the notice toast happen only for a first page, not when
            // appending.
            if (!mPresenter.isLoadMore()) {
                mRecycleView.scrollToPosition(0);
                showNoticeView(notice);
            }

            mAdapter.notifyDataSetChanged();
            mLoadingLayout.removeProgress();

            // When the presenter reports everything loaded, a footer row is appended after the
            // houses.
            if (mPresenter.isHasLoadAll()) {
                addBottomView();
            }

        } else {
            showProgress();
            mPresenter.loadGuessYouLikeHouseList();
        }
    }

    /**
     * Footer row is tagged with view type 3, unlike house rows (0) and the blank notice row (1).
     */
    private void addBottomView() {
        LFRecyclerItemModel item = new LFRecyclerItemModel(getActivity(), null, BottomView.class);
        item.viewType = 3;
        mAdapter.addItem(item);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each house becomes a row; recommended houses and owned houses get different click handlers
     * because they open different detail screens.
     */
    private void addHouseItem(List<HouseItem> list, boolean isRecommendData) {

        for (int i = 0; i < list.size(); i++) {
            LFRecyclerItemModel item = new LFRecyclerItemModel(getActivity(), list.get(i), OwnedHouseListItemView.class);
            item.setItemOnClickListener(isRecommendData ? recommendHouseListener : ownedHouseListener);
            item.viewType = 0;
            mAdapter.addItem(item);
        }
    }

    /**
     * Stops the paginator from expecting more data and shows the error text only when it is
     * non-empty.
     */
    @Override
    public void loadFailed(String errMsg) {
        mPaginate.setHasMoreDataToLoad(false);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.show(getActivity(), errMsg);
        }
    }

    @Override
    public void loadRecommendHouseSucceed(List<HouseItem> list) {

        mAdapter.resetAdapter();
        mSortBtn.setVisibility(View.GONE);
        mRefreshLayout.canPullRefreshLayout(false);
        // add notice view
        int value = 512 + (list != null ? list.size() : 0);
        LFRecyclerItemModel item = new LFRecyclerItemModel(getActivity(), value, ListHouseBlankView
                .class);
        item.setItemOnClickListener(blankClickListener);
        item.viewType = 1;
        mAdapter.addItem(item);

        if (list != null && list.size() > 0) {
            addHouseItem(list, true);
        }
        mAdapter.notifyDataSetChanged();
        mLoadingLayout.removeProgress();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Null check lets this run even when the layout has not been inflated yet.
     */
    private void showProgress() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showProgress();
        }
    }

    /**
     * Opens the owned-house detail screen with the item's id, system house type and top-house
     * flag.
     */
    private LFRecyclerItemModel.ItemOnClickListener ownedHouseListener = new LFRecyclerItemModel
            .ItemOnClickListener<HouseItem>() {

        @Override
        public void onItemClick(View view, HouseItem data, int position) {
            mPresenter.startOwnedHouseDetailActivity(getActivity(), data.getHouseId(),
                    data.getSystemHouseType(), data.getIsTopHouse());
        }
    };

    /**
     * Tapping the blank notice row clears every filter and reloads.
     */
    private LFRecyclerItemModel.ItemOnClickListener blankClickListener = new LFRecyclerItemModel
            .ItemOnClickListener<Integer>() {

        @Override
        public void onItemClick(View view, Integer data, int position) {
            clearFilter();
        }
    };

    private LFRecyclerItemModel.ItemOnClickListener recommendHouseListener = new LFRecyclerItemModel
            .ItemOnClickListener<HouseItem>() {
        @Override
        public void onItemClick(View view, HouseItem data, int position) {

            mPresenter.startDetailActivity(data);
        }
    };

    /**
     * The sort sheet gets source value 1 and the current order type so it can mark the active
     * choice; its selection comes back through mSelectSortIndex.
     */
    private void showSortFragment(FragmentManager fm) {

        HouseSortFragment houseSortFragment = new HouseSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_HOUSE_LIST_FILTER_FROM", 1);
        bundle.putInt("KEY_HOUSE_FILTER_INDEX", mPresenter.getOrderType());
        houseSortFragment.setArguments(bundle);
        houseSortFragment.setCallBack(mSelectSortIndex);
        LFFragmentOps.addFragmentBottomInTopOut(fm, houseSortFragment, "HouseSortFragment");
    }

    /**
     * The presenter turns the server notice into the text shown as a centered toast.
     */
    private void showNoticeView(String noticeString) {
        ToastUtil.showCenter(getActivity(), mPresenter.getNoticeString(noticeString));
    }

    /**
     * Draws dividers only under owned-house rows, so the blank, footer and loading rows get none.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // Dividers span the RecyclerView width inside its horizontal padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // Each divider starts just below the child, after its bottom margin.
                int top = child.getBottom() + params.bottomMargin;
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#e8e8e8"));
                // A white 1dp strip is painted first across the full width under each house row.
                if (i < childCount && child instanceof OwnedHouseListItemView) {
                    Paint p = new Paint();
                    p.setColor(Color.parseColor("#ffffff"));
                    c.drawRect(left, top, right, top + LFUiOps.dip2px(1), p);
                }

                // A grey 0.5dp line is then drawn over the white strip, inset 15dp on both sides,
                // so its ends show white margins.
                if (child instanceof OwnedHouseListItemView) {
                    c.drawRect(left + LFUiOps.dip2px(15), top, right - LFUiOps.dip2px(15), top +
                            LFUiOps
                            .dip2px(0.5f), paint);
                }
            }
        }

        /**
         * Reserves 0.5dp under each house row so the grey line has space and does not overlap the
         * next row.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (view instanceof OwnedHouseListItemView) {
                outRect.bottom = LFUiOps.dip2px(0.5f);
            }
        }
    }

    /**
     * 初始化一些数据
     */
    private void initDefaultData() {

        // Clears the search keyword, map bounds, map notice and top-house flag; the sub-estate id
        // is kept when the list was entered from the map dialog.
        mPresenter.setKeyWordModel(null);
        if (mPresenter.getListType() != OwnedHouseListActivity.ENTER_FROM_MAP_DIALOG) {
            mPresenter.setSubEstateId("");
        }

        mPresenter.setListParamsModel(null);
        mPresenter.setShowMapNotice(false);
        mPresenter.setTopHouse(false);
    }

    /**
     * 搜索结果回调
     */
    public void searchResult(Keyword keyword) {

        // Reset must come first: initDefaultData clears the keyword, so setting the new keyword
        // before it would lose the search.
        initDefaultData();

        mLoadingLayout.showProgress();

        mRecycleView.scrollToPosition(0);

        mPresenter.setKeyWordModel(keyword);
        mPresenter.loadSearchFilterList();
    }

    public void clearSearchView() {

        initDefaultData();

        showProgress();

        mPresenter.setKeyWordModel(null);
        mRecycleView.scrollToPosition(0);
        mPresenter.loadFirstPage();
    }


    /**
     * When initData is false the existing keyword, map bounds and estate state are kept and only
     * the filtered list is reloaded.
     */
    public void filterResult(boolean initData) {

        if (initData) {
            initDefaultData();
        }

        showProgress();

        mRecycleView.scrollToPosition(0);
        mPresenter.loadSearchFilterList();
    }

    /**
     * Reloads the first page while keeping the current presenter state, unlike the search and
     * filter entry points.
     */
    public void backFromMap() {

        mLoadingLayout.showProgress();

        mRecycleView.scrollToPosition(0);
        mPresenter.loadFirstPage();
    }

    /**
     * 清除筛选项
     */
    private void clearFilter() {

        // Clears the shared owned-house filter cache and, when the host is OwnedHouseListActivity,
        // its filter UI too, then resets state and reloads the first page.
        GlobalFilterCache.getIns().setOwnFilter(null);
        if (getActivity() instanceof OwnedHouseListActivity) {
            ((OwnedHouseListActivity) getActivity()).clearFilter();
        }
        initDefaultData();

        showProgress();

        mRecycleView.scrollToPosition(0);
        initLoadData();
    }

    /**
     * Event-bus handler; only a city switch reloads the first page, and unlike the other reload
     * paths it neither shows progress nor scrolls to the top.
     */
    public void onEventMainThread(WkEvent.BaseLibEvent event) {
        switch (event) {
            case SWITCH_CITY:
                initLoadData();
                break;
            default:
                break;
        }
    }
}
