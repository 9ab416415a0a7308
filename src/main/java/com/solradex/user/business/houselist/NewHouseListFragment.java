/*
 * Shows a scrolling list of new-house listings with an optional banner, a filter bar that slides
 * with the list, and a sort button, and turns presenter results into adapter rows. The presenter
 * loads pages and calls back into this fragment, which passes list pages through notifyManager;
 * notifyManager then calls update(), which rebuilds or extends the rows. Rows are, in order, an
 * optional banner at index 0, a filter placeholder, house rows, a bottom marker and space rows; an
 * empty result instead adds a blank row followed by recommended houses. filterViewStatus and
 * scrollY are shared by the scroll handler, the row-clearing step and the scroll-to-top helpers.
 * Search, filter, map-return and sort actions all show progress, scroll to the top of the results
 * and ask the presenter to refresh.
 */
package com.solradex.user.business.houselist;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.component.event.WkEvent;
import com.solradex.base.model.Keyword;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.filter.FilterPlateMetroFragment;
import com.solradex.business.filter.NewHouseFilterMoreFragment;
import com.solradex.business.filter.PriceFilterFragment;
import com.solradex.business.filter.RoomFilterFragment;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.model.TabInfo;
import com.solradex.business.filter.view.HouseFilterPlaceHolderView;
import com.solradex.business.filter.view.HouseFilterView_v2;
import com.solradex.business.houselist.newhouse.NewHouseListItemViewSmall;
import com.solradex.business.houselist.recycler.BottomView;
import com.solradex.business.houselist.recycler.LFRecyclerAdapterV2;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.BannerNewsModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.user.R;
import com.solradex.user.base.manager.RecyclerNotifyManager;
import com.solradex.user.bridge.iui.INewHouseListFragUI;
import com.solradex.user.bridge.presenter.NewHouseListFragPresenter;
import com.solradex.user.business.houselist.widget.BannerNewsView;
import com.solradex.user.business.houselist.widget.ListHouseBlankView;
import com.solradex.user.business.houselist.widget.NewListSpaceView;
import com.solradex.widget.LFRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NewHouseListFragment extends LFBaseServiceFragment implements INewHouseListFragUI, Observer {

    public static final String TAG = NewHouseListFragment.class.getCanonicalName();

    /**
     * Must exist before onCreate runs, because onCreate calls it directly; initPresenter is where
     * it is assigned.
     */
    private NewHouseListFragPresenter mPresenter;
    /**
     * State of the filter bar. TYPE_NORMAL means no banner row, so the bar stays fixed. The other
     * two values apply once a banner is added: TYPE_NO_ADSORPTION while the bar still moves with
     * the banner, TYPE_ADSORPTION once it has scrolled 208dp and stays at the top.
     */
    private static int TYPE_NORMAL = 0;
    private static int TYPE_ADSORPTION = 1;

    private static int TYPE_NO_ADSORPTION = 2;

    /**
     * Row view types stored in each LFRecyclerItemModel.viewType and looked up with
     * mAdapter.getItemPosition; the banner uses 0 and is inserted at index 0.
     */
    public static int TYPE_FILTER_TITLE = 1;
    public static int TYPE_NEW_HOUSE = 2;
    public static int TYPE_BLANK_VIEW = 3;
    public static int TYPE_SPACE = 4;
    public static int TYPE_BOTTOM = 5;
    public static int TYPE_BANNER = 0;

    private LFRecyclerView mRecyclerView;

    private LFRecyclerAdapterV2 mAdapter;
    private LFLoadingLayout mLoadingLayout;

    /**
     * True when the latest first page had houses; false after an empty result. It hides the sort
     * button and changes the height sum in calculateHouseCount.
     */
    private boolean showHouseList = true;
    private TextView tvOrder;
    private View orderView;
    private View gradientView;

    private View rootView;

    HouseFilterView_v2 filterView_v2;

    /**
     * Reset to TYPE_NORMAL in onActivityCreated and changed by addBannerView and
     * processOnScrolled; update() uses it to decide how many header rows to keep.
     */
    private int filterViewStatus = TYPE_NORMAL;


    /**
     * Stores the bundle as fragment arguments, which onCreate reads for map bounds, entry type and
     * search keyword.
     */
    public static NewHouseListFragment getIns(Bundle data) {
        NewHouseListFragment fragment = new NewHouseListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    private HouseFilterView_v2.FilterInterface mFilterListener = new HouseFilterView_v2.FilterInterface() {
        @Override
        public void onTabClick(View v, TabInfo tabInfo) {
            // While a banner is showing and the bar is not yet pinned, tapping a tab scrolls the
            // placeholder row (index 1) to the top so the bar reaches the top of the screen.
            if (filterViewStatus == TYPE_NO_ADSORPTION) {
                moveToPosition(1);
            }
        }

        @Override
        public void onTabSelected(TabInfo tabInfo) {
            ((NewHouseListActivity) getActivity()).filterResult(tabInfo);
            // The area tab is matched by the same tag it is registered under in
            // initHouseFilterView; its title is reset and all tabs are rebuilt.
            if ("FilterPlateMetroFragment".equals(tabInfo.getTag())) {
                filterView_v2.setSelectTitle("FilterPlateMetroFragment", null);
                initHouseFilterView();
            }
        }
    };

    private RecyclerNotifyManager<NewHouseItemModel> notifyManager = new RecyclerNotifyManager<NewHouseItemModel>();

    private LFRecyclerItemModel.ItemOnClickListener<NewHouseItemModel> itemClickListener = new LFRecyclerItemModel.ItemOnClickListener<NewHouseItemModel>() {
        @Override
        public void onItemClick(View v, NewHouseItemModel model, int pos) {
            mPresenter.startNewHouseDetailActivity(model.getSubEstateId());
        }
    };

    /**
     * Used for recommended rows shown after an empty result; it currently opens details the same
     * way as itemClickListener.
     */
    private LFRecyclerItemModel.ItemOnClickListener<NewHouseItemModel> recommendItemClickListener = new LFRecyclerItemModel.ItemOnClickListener<NewHouseItemModel>() {
        @Override
        public void onItemClick(View v, NewHouseItemModel model, int pos) {
            mPresenter.startNewHouseDetailActivity(model.getSubEstateId());
        }
    };

    /**
     * Tapping the blank row clears every filter, the keyword and the map bounds, then reloads.
     */
    private LFRecyclerItemModel.ItemOnClickListener blankClickListener = new LFRecyclerItemModel.ItemOnClickListener() {
        @Override
        public void onItemClick(View v, Object model, int pos) {
            clearFilter();
        }
    };

    /**
     * 加载框－错误信息操作
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        @Override
        public void onBack() {
            super.onBack();
            getActivity().onBackPressed();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            // Shows progress again before the retry so the error view is replaced while the
            // presenter reloads.
            NewHouseListFragment.this.showLoadingLayout();
            mPresenter.onRetry();
        }

    };
    /**
     * Pull-to-refresh is disabled in setRecyclerView, so only loadMore does any work here; it asks
     * the presenter for the next page.
     */
    private LFRecyclerView.Callbacks recyclerCallBack = new LFRecyclerView.Callbacks() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void loadMore() {
            mPresenter.loadMore();
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            processStateChanged(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            processOnScrolled(dy);
        }
    };
    /**
     * Running sum of vertical scroll deltas in pixels; it is not read from the view, so it is
     * reset to 0 in onActivityCreated whenever the list is rebuilt.
     */
    private int scrollY = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across activity re-creation;
        // onActivityCreated still resets scroll state and rebuilds the recycler.
        setRetainInstance(true);
        Bundle mData = getArguments();
        if (mData != null) {
            // Each extra is optional; a missing key passes null (or type 0) to the presenter.
            SMapListParamsModel model = (SMapListParamsModel) mData.getSerializable("KEY_MAP_LAT_LON_DIAGONAL");
            mPresenter.setLatLonDiagonalModel(model);
            int listType = mData.getInt("KEY_NEW_LIST_ENTER_FROM", 0);
            mPresenter.setListType(listType);
            mPresenter.setKeyWord((Keyword) mData.getParcelable("KEY_SEARCH_DATA"));

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scrollY = 0;
        filterViewStatus = TYPE_NORMAL;
        setRecyclerView();
        // Starts the first page; the result arrives through loadFirstSucceed, which adds the
        // header rows before the houses.
        mPresenter.loadFirstList();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewHouseListFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.frag_new_house_list_v2, null);
        initViews(rootView);
        initViewsData();
        // Registers for bus events such as SWITCH_CITY; onDestroyView unregisters before the view
        // goes away.
        setEventBusEnable(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        setEventBusEnable(false);
        super.onDestroyView();
    }

    /**
     * R.id lookups must match frag_new_house_list_v2; the filter view is given its listener before
     * the tabs are built.
     */
    private void initViews(View view) {
        orderView = view.findViewById(R.id.btn_sort);
        tvOrder = (TextView) view.findViewById(R.id.tvOrder);
        gradientView = view.findViewById(R.id.view_new_house_gradient);
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
        mRecyclerView = (LFRecyclerView) findView(view, R.id.rl_recycler_view);
        mRecyclerView.addOnScrollListener(scrollListener);
        filterView_v2 = (HouseFilterView_v2) view.findViewById(R.id.new_house_filter);
        filterView_v2.setFilterInterface(mFilterListener);
        initHouseFilterView();
    }

    private void initViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        orderView.setOnClickListener(onClickListener);
        orderView.setOnLongClickListener(onLongClickListener);
    }

    private void initHouseFilterView() {
        // Binds the bar to child fragments, the shared new-house filter stored in
        // GlobalFilterCache and the container where tab panels appear. The method runs again after
        // search, clear, map return and area selection so the tabs match the cached filter.
        filterView_v2.setUp(getChildFragmentManager(), GlobalFilterCache.getIns().getNewFilter(), rootView.findViewById(R.id.new_house_list_filter_container));
        FilterPlateMetroFragment metroFragment = new FilterPlateMetroFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_BUSINESS_MODE", 1);
        metroFragment.setArguments(args);
        // The tag string here must match the one checked in onTabSelected.
        filterView_v2.addTabInfo("FilterPlateMetroFragment", "区域", metroFragment);
        PriceFilterFragment priceFragment = new PriceFilterFragment();
        filterView_v2.addTabInfo("filter_price", "总价", priceFragment);
        RoomFilterFragment roomFragment = new RoomFilterFragment();
        filterView_v2.addTabInfo("filter_room", "户型", roomFragment);
        NewHouseFilterMoreFragment newHouseFilterMoreFragment = new NewHouseFilterMoreFragment();
        filterView_v2.addTabInfo("NewHouseFilterMoreFragment", "更多", newHouseFilterMoreFragment);
    }

    /**
     * Opens the sort panel with the current order type so it can mark the selected option; a
     * choice comes back through mSelectSortIndex.
     */
    public void sortIndex(FragmentManager manager) {
        HouseSortFragment sortView = new HouseSortFragment();
        sortView.setCallBack(mSelectSortIndex);
        Bundle data = new Bundle();
        data.putInt("KEY_HOUSE_FILTER_INDEX", mPresenter.getOrderType());
        sortView.setArguments(data);
        LFFragmentOps.addFragmentBottomInTopOut(manager, sortView, "HouseSortFragment");
    }

    public HouseSortFragment.SelectSortIndex mSelectSortIndex = new HouseSortFragment.SelectSortIndex() {
        @Override
        public void selectSort(int position) {
            // Scrolls first, so the refreshed list is shown from the top of the results.
            scrollToTopPosition();
            mPresenter.selectSort(position);
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sortIndex(getFragmentManager());
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Scrolls to the top only when the adapter has rows; returning true consumes the long
            // press so no click follows.
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                scrollToTopPosition();
            }
            return true;
        }
    };

    private void setRecyclerView() {
        // The decoration draws separators under house rows; see ItemDecoration.
        mRecyclerView.addItemDecoration(new ItemDecoration());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.enablePullRefresh(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setCallBacks(recyclerCallBack);
        mAdapter = new LFRecyclerAdapterV2();
        mRecyclerView.setAdapter(mAdapter);
        // From here on, every list handed to notifyManager.setList reaches update() on this
        // fragment.
        notifyManager.addObserver(this);
        notifyManager.initLoadService();
    }


    private void showNoticeView() {
        ToastUtil.showCenter(getActivity(), mPresenter.getNoticeString());
    }

    @Override
    public void showLoadingLayout() {
        mLoadingLayout.showProgress();
    }


    /**
     * Moves a row to the top of the screen. If the row is visible, its child index is position
     * minus the first visible position, and scrolling by that child's top brings it to the top;
     * for example, with first visible 3 and position 5, child 2 is used. Otherwise the list
     * scrolls smoothly to it.
     */
    public void moveToPosition(int position) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(position);
        }
    }


    /**
     * The loading layout is the only listener returned, so service progress and errors for this
     * fragment are shown by it.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListenerLis = new ArrayList<ViewServiceListener>();
        viewServiceListenerLis.add(mLoadingLayout);
        return viewServiceListenerLis;
    }


    /**
     * 搜索结果
     */
    public void searchResult(Keyword keyword) {
        mPresenter.setKeyWord(keyword);
        // A new keyword replaces any map bounds, so the search is not limited to the earlier map
        // area.
        mPresenter.setLatLonDiagonalModel(null);
        initHouseFilterView();
        mLoadingLayout.showProgress();
        scrollToTopPosition();
        mPresenter.refreshHouseList();
    }

    /**
     * 清空搜索
     */
    public void clearSearch() {
        mLoadingLayout.showProgress();
        scrollToTopPosition();
        mPresenter.setKeyWord(null);
        mPresenter.refreshHouseList();
    }


    /**
     * 筛选
     *
     * @param clearKeyWord 是否需要清除搜索词及地图范围
     */
    public void filterResult(boolean clearKeyWord) {
        if (clearKeyWord) {
            mPresenter.setKeyWord(null);
            mPresenter.setLatLonDiagonalModel(null);
        }
        mLoadingLayout.showProgress();
        scrollToTopPosition();
        mPresenter.refreshHouseList();
    }

    /**
     * 清除筛选项
     */
    public void clearFilter() {
        // The activity is told only when it is a NewHouseListActivity; the shared filter is
        // cleared in every case.
        if (getActivity() instanceof NewHouseListActivity) {
            ((NewHouseListActivity) getActivity()).clearFilter();
        }
        // Clearing the cached filter before initHouseFilterView makes the rebuilt tabs show no
        // selection.
        GlobalFilterCache.getIns().setNewFilter(null);
        initHouseFilterView();
        scrollToTopPosition();
        mLoadingLayout.showProgress();
        mPresenter.setKeyWord(null);
        mPresenter.setLatLonDiagonalModel(null);
        mPresenter.refreshHouseList();
    }

    /**
     * 从地图页返回列表页
     */

    public void backFromMap() {
        mLoadingLayout.showProgress();
        initHouseFilterView();
        scrollToTopPosition();
        mPresenter.refreshHouseList();
    }

    /**
     * When the bar is pinned, row 1 (the placeholder) is brought to the top so the bar stays
     * pinned over the results; otherwise row 0, the banner or placeholder, is used.
     */
    private void scrollToTopPosition() {
        if (filterViewStatus == TYPE_ADSORPTION) {
            moveToPosition(1);
        } else {
            moveToPosition(0);
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        List<NewHouseItemModel> list = (List<NewHouseItemModel>) data;
        if (mPresenter.isLoadMore()) {
            if (list != null && list.size() > 0) {
                addHouseItem(list, false);
            } else {
                mRecyclerView.loadComplete(true);
                addBottomView();
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Keeps the header rows: one (placeholder at 0) with no banner, two (banner at 0,
            // placeholder at 1) when a banner was added. For example, with a banner and 12 rows,
            // rows 2 through 11 are removed.
            mAdapter.removeItemRange(filterViewStatus == TYPE_NORMAL ? 1 : 2, mAdapter.getItemCount());
            showHouseList = list != null && list.size() > 0;
            if (list != null && list.size() > 0) {
                addHouseItem(list, false);
                addBottomView();
                // Space rows come after the bottom marker here, so addBottomView sees no space row
                // and appends at the end.
                addSpaceView(list.size());
                mLoadingLayout.removeProgress();
                orderView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                showNoticeView();
            } else {
                mPresenter.loadRecommendHouse();
            }
        }
        // Called after every update.
        notifyManager.initLoadService();
    }

    /**
     * Estimates how many 113dp rows fit on screen below the status bar, an 88dp area and either
     * 48dp (houses shown) or 113dp (blank row shown). For example, with 1dp = 3px, a 1920px screen
     * and a 72px status bar, (1920 - 72 - 264 - 144) / 339 = 4.25, rounded up to 5.
     */
    private double calculateHouseCount() {
        if (showHouseList) {
            return Math.ceil((LFUiOps.getScreenHeight() - LFUiOps.getStatusBarHeight(getActivity()) - LFUiOps.dip2px(88) - LFUiOps.dip2px(48)) / (double) LFUiOps.dip2px(113));
        } else {
            return Math.ceil((LFUiOps.getScreenHeight() - LFUiOps.getStatusBarHeight(getActivity()) - LFUiOps.dip2px(88) - LFUiOps.dip2px(113)) / (double) LFUiOps.dip2px(113));
        }
    }

    private void addBottomView() {
        // Added only when the presenter reports every page loaded. If space rows already exist,
        // the marker goes before the first one so the padding stays last.
        if (mPresenter.isAllLoad()) {
            LFRecyclerItemModel model = new LFRecyclerItemModel(getActivity(), null, BottomView.class);
            model.viewType = TYPE_BOTTOM;
            int pos = mAdapter.getItemPosition(TYPE_SPACE);
            if (pos >= 0) {
                mAdapter.addItemPosition(model, pos);
            } else {
                mAdapter.addItem(model);
            }
        }
    }


    private void addSpaceView(int currentCount) {
        // Pads the list with empty rows up to the calculated count; with 5 fitting and 3 houses, 2
        // are added. When the houses already fill the screen, count is zero or negative and
        // nothing is added.
        int count = (int) (calculateHouseCount() - currentCount);
        for (int i = 0; i < count; i++) {
            LFRecyclerItemModel model = new LFRecyclerItemModel(getActivity(), null, NewListSpaceView.class);
            model.viewType = TYPE_SPACE;
            mAdapter.addItem(model);
        }
    }

    private void addHouseItem(List<NewHouseItemModel> list, boolean isRecommend) {
        for (int i = 0; i < list.size(); i++) {
            LFRecyclerItemModel model = new LFRecyclerItemModel(getActivity(), list.get(i), NewHouseListItemViewSmall.class);
            model.viewType = TYPE_NEW_HOUSE;
            // Recommended rows get their own listener so they can be told apart from search
            // results on click.
            model.setItemOnClickListener(isRecommend ? recommendItemClickListener : itemClickListener);
            mAdapter.addItem(model);
        }
    }

    /**
     * Added first on a first load, at index 0 until a banner is inserted in front of it.
     */
    private void addPlaceHolderView() {
        LFRecyclerItemModel model = new LFRecyclerItemModel(getActivity(), null, HouseFilterPlaceHolderView.class);
        model.viewType = TYPE_FILTER_TITLE;
        mAdapter.addItem(model);
    }

    public void addBannerView(BannerNewsModel bannerNews) {
        // Adds at most one banner, and never during load-more, so repeated first-load callbacks do
        // not stack banners. Inserting at 0 shifts the placeholder to index 1, which the header
        // count in update() relies on.
        if (mAdapter.getItemPosition(TYPE_BANNER) < 0 && !mPresenter.isLoadMore()) {
            filterViewStatus = TYPE_NO_ADSORPTION;
            LFRecyclerItemModel model = new LFRecyclerItemModel(getActivity(), bannerNews, BannerNewsView.class);
            model.viewType = TYPE_BANNER;
            mAdapter.addItemPosition(model, 0);
        }
    }


    @Override
    public void getNewListSucceed(List<NewHouseItemModel> modelList, boolean allLoaded, int totalCount) {
        // Marks load-more as finished when allLoaded is true; the rows are built later in
        // update(), via notifyManager.
        mRecyclerView.loadComplete(allLoaded);
        notifyManager.setList(modelList);
    }

    @Override
    public void loadNewRecommendHouseSucceed(List<NewHouseItemModel> list) {
        // 空白页类型：256 为基数，有推荐房源时再加 1
        LFRecyclerItemModel model = new LFRecyclerItemModel(getActivity(), 256 + (list != null && !list.isEmpty() ? 1 : 0), ListHouseBlankView.class);
        model.setItemOnClickListener(blankClickListener);
        model.viewType = TYPE_BLANK_VIEW;
        mAdapter.addItem(model);
        if (list != null && list.size() > 0) {
            addHouseItem(list, true);
        }
        // Pads using the number of recommended rows; the blank row itself is not counted.
        addSpaceView(list != null ? list.size() : 0);
        mAdapter.notifyDataSetChanged();
        // Sorting is hidden because there are no search results to sort.
        orderView.setVisibility(View.GONE);
        mLoadingLayout.removeProgress();
    }

    @Override
    public void loadFirstSucceed(List<NewHouseItemModel> modelList, boolean allLoaded, int totalCount, BannerNewsModel bannerNews) {
        addPlaceHolderView();
        // bannerNews must not be null here; the banner is shown only when it has both banner
        // entries and news entries. Otherwise the status stays TYPE_NORMAL and the bar stays
        // fixed.
        if (bannerNews.getBannerModels().size() > 0 && bannerNews.getNewsModels().size() > 0) {
            addBannerView(bannerNews);
            filterViewStatus = TYPE_NO_ADSORPTION;
        }
        getNewListSucceed(modelList, allLoaded, totalCount);
    }


    @Override
    public void doServiceFailed(String showErrorMsg) {
        if (!TextUtils.isEmpty(showErrorMsg)) {
            ToastUtil.show(getActivity(), showErrorMsg);
        }
        // Switches the loading layout to its error state, whose retry and back buttons call
        // mServiceErrorOpsListener.
        mLoadingLayout.processView(true, new LFServiceError(), true);
    }

    @Override
    public void recommendServiceFailed() {
        // A failed recommendation request shows the same blank row as an empty one, without
        // recommended houses.
        loadNewRecommendHouseSucceed(null);
    }

    private void processStateChanged(int newState) {
        // State 0 is RecyclerView's idle state: the sort label and full background show only while
        // the list is at rest, and the round background is used while it moves.
        if (newState == 0) {
            tvOrder.setVisibility(View.VISIBLE);
            orderView.setBackgroundResource(R.drawable.bg_sort);
        }
        // The scroll state is forwarded to notifyManager.
        notifyManager.setState(newState);
        tvOrder.setVisibility(newState == 0 ? View.VISIBLE : View.GONE);
        orderView.setBackgroundResource(newState == 0 ? R.drawable.bg_sort : R.drawable.bg_sort_round);
    }


    private void processOnScrolled(int dy) {
        scrollY += dy;
        // Without a banner the bar and divider stay in place with a thin flat divider.
        if (filterViewStatus == TYPE_NORMAL) {
            filterView_v2.setTranslationY(0);
            gradientView.setTranslationY(0);
            gradientView.getLayoutParams().height = LFUiOps.dip2px(0.5f);
            gradientView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            // With a banner, the bar is pushed down by the part of the 208dp not yet scrolled and
            // pinned once scrollY reaches it. For example, with 1dp = 3px (624px), scrollY 200
            // gives a 424px offset, and 700 gives 0 and TYPE_ADSORPTION.
            filterViewStatus = scrollY >= LFUiOps.dip2px(208) ? TYPE_ADSORPTION : TYPE_NO_ADSORPTION;
            filterView_v2.setTranslationY(LFUiOps.dip2px(208) - scrollY > 0 ? LFUiOps.dip2px(208) - scrollY : 0);
            gradientView.setTranslationY(LFUiOps.dip2px(208) - scrollY > 0 ? LFUiOps.dip2px(208) - scrollY : 0);
            // When pinned, a 3dp gradient shadow and grey tabs are used; otherwise a 0.5dp grey
            // line and white tabs.
            if (scrollY >= LFUiOps.dip2px(208)) {
                gradientView.getLayoutParams().height = LFUiOps.dip2px(3);
                gradientView.setBackgroundResource(R.drawable.bg_gradient_down);
                filterView_v2.setTabBackGround(Color.parseColor("#f5f5f5"));
            } else {
                gradientView.getLayoutParams().height = LFUiOps.dip2px(0.5f);
                gradientView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                filterView_v2.setTabBackGround(Color.parseColor("#ffffff"));
            }
        }
        // The sort button shows only when houses are listed and the bar is not in the
        // banner-scrolling state.
        orderView.setVisibility(showHouseList && filterViewStatus != TYPE_NO_ADSORPTION ? View.VISIBLE : View.GONE);
    }


    public void onEventMainThread(WkEvent.BaseLibEvent event) {
        switch (event) {
            case SWITCH_CITY:
                // A city switch reruns initLoadData.
                initLoadData();
                break;
            default:
                break;
        }
    }

    /**
     * Draws a separator under each house row: a full-width 1dp white band, then a 0.5dp light grey
     * line inset 15dp on each side. getItemOffsets reserves 0.5dp below those rows.
     */
    static class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Separators start at the row's bottom edge plus its bottom margin, inside the
                // space from getItemOffsets.
                final int top = child.getBottom() + params.bottomMargin;
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#e8e8e8"));
                if (i < childCount && child instanceof NewHouseListItemViewSmall) {
                    Paint paintWhite = new Paint();
                    paintWhite.setColor(Color.parseColor("#ffffff"));
                    c.drawRect(left, top, right, top + LFUiOps.dip2px(1), paintWhite);
                }
                View nextView = null;
                // The next row is looked up only for children before the last two; for those last
                // two, nextView stays null and the grey line is always drawn.
                if (i < childCount - 2) {
                    nextView = parent.getChildAt(i + 1);
                }
                // No grey line above a blank row, so the last result row joins the empty-result
                // view directly.
                if (child instanceof NewHouseListItemViewSmall && !(nextView instanceof ListHouseBlankView)) {
                    c.drawRect(left + LFUiOps.dip2px(15), top, right - LFUiOps.dip2px(15), top + LFUiOps.dip2px(0.5f), paint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect r, View itemView, RecyclerView parent, RecyclerView.State s) {
            super.getItemOffsets(r, itemView, parent, s);
            if (itemView instanceof NewHouseListItemViewSmall) {
                r.bottom = LFUiOps.dip2px(0.5f);
            }
        }
    }

}
