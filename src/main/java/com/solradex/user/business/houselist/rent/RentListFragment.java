/*
 * Shows a rental-house list in a RecyclerView and hands every load, refresh, sort, filter and
 * search to a RentListPresenter, which reports results back through the IRentListUi callbacks.
 * changeRecyclerParent moves the base class's recycler into the fragment_rent_list layout and sets
 * up the sort button. Each presenter call casts the presenter field that initPresenter assigns.
 * loadDataSucceed either appends a page, replaces the list, or, for an empty first page, asks for
 * guess-you-like houses; loadGuessLikeSucceed then shows a blank row whose click clears the filter
 * and reloads. A scroll listener collapses the sort button while the list moves forward and
 * restores it otherwise.
 */
package com.solradex.user.business.houselist.rent;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.houselist.LFBaseListFragmentV2;
import com.solradex.business.houselist.recycler.BottomView;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel.ItemOnClickListener;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.houselist.HouseSortFragment;
import com.solradex.user.business.houselist.HouseSortFragment.SelectSortIndex;
import com.solradex.user.business.houselist.rent.presenter.RentListPresenter;
import com.solradex.user.business.houselist.rent.ui.IRentListUi;
import com.solradex.user.business.houselist.widget.ListHouseBlankView;

import java.util.List;

public class RentListFragment extends LFBaseListFragmentV2 implements IRentListUi, View.OnClickListener {
    public static final String TAG = RentListFragment.class.getCanonicalName();

    private View sortView;

    /**
     * Opens the detail screen for a tapped result; getHouseId must hold decimal text for a long,
     * or Long.parseLong throws NumberFormatException.
     */
    private ItemOnClickListener rentHouseListener = new ItemOnClickListener<RentHouseItemModel>() {
        @Override public void onItemClick(View view, RentHouseItemModel item, int position) {
            Plugs.getInstance().createUserPlug()
                    .openRentDetailActivity(getActivity(), Long.parseLong(item.getHouseId()), 0);
        }
    };

    /**
     * Attached only to the blank row built in loadGuessLikeSucceed, so tapping it drops the filter
     * and starts a fresh first load.
     */
    private ItemOnClickListener blankClickListener = new ItemOnClickListener<Integer>() {
        @Override public void onItemClick(View view, Integer item, int position) {
            clearFilter();
        }
    };

    /**
     * Does the same as rentHouseListener; addHouseItem chooses between the two by its isRecommend
     * flag, and the guess-you-like rows get this one.
     */
    private ItemOnClickListener recommendHouseListener = new ItemOnClickListener<RentHouseItemModel>() {
        @Override public void onItemClick(View view, RentHouseItemModel item, int position) {
            Plugs.getInstance().createUserPlug()
                    .openRentDetailActivity(getActivity(), Long.parseLong(item.getHouseId()), 0);
        }
    };

    /**
     * recycler of滚动的监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // A positive dy means the list moved toward its end, so the tvOrder label hides and the
        // round background makes the button compact; zero or negative dy shows the full button
        // again.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (sortView == null) {
                return;
            }
            if (dy > 0) {
                sortView.findViewById(R.id.tvOrder).setVisibility(View.GONE);
                sortView.setBackgroundResource(R.drawable.bg_sort_round);
            } else {
                sortView.findViewById(R.id.tvOrder).setVisibility(View.VISIBLE);
                sortView.setBackgroundResource(R.drawable.bg_sort);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Restores the full button when scrolling stops, so it does not stay compact after a
            // fling that ended on a forward move.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (sortView == null) {
                    return;
                }
                sortView.findViewById(R.id.tvOrder).setVisibility(View.VISIBLE);
                sortView.setBackgroundResource(R.drawable.bg_sort);
            }
        }
    };

    /**
     * Called by HouseSortFragment with the chosen order; scrolling to the top first makes the
     * re-sorted first page show from its start.
     */
    private SelectSortIndex mSelectSortIndex = new SelectSortIndex() {

        @Override
        public void selectSort(int index) {
            showProgress();
            getRecyclerView().scrollToPosition(0);
            ((RentListPresenter) presenter).onSort(index);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sort:
                // Only btn_sort registers this listener, in initSortView.
                showSortFragment(getActivity().getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    /**
     * Detaches the recycler from the loading layout and appends it as the last child of
     * llayout_rent_recycler_parent; showProgress then covers the list until the first result
     * arrives.
     */
    @Override
    protected void changeRecyclerParent() {
        getLoadingLayout().removeView(getRecyclerView());
        View rentListView = View.inflate(getActivity(), R.layout.fragment_rent_list, null);
        getLoadingLayout().addView(rentListView);
        getLoadingLayout().onLoadFinish();
        LinearLayout llayoutRecyclerParen = (LinearLayout) rentListView.findViewById(R.id.llayout_rent_recycler_parent);
        llayoutRecyclerParen.addView(getRecyclerView(), llayoutRecyclerParen.getChildCount());

        showProgress();
        initSortView(rentListView);

    }

    private void initSortView(View rentListView) {
        sortView = rentListView.findViewById(R.id.btn_sort);
        // Stays hidden until loadDataSucceed decides from the page size.
        sortView.setVisibility(View.GONE);
        sortView.setOnClickListener(this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        ((RentListPresenter) presenter).onFirstLoad();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new RentListPresenter(this);
    }

    /**
     * Left empty because rows are built directly as LFRecyclerItemModel objects in addHouseItem,
     * addBottomView and loadGuessLikeSucceed.
     */
    @Override
    protected void initAdapterModel() {
    }

    @Override
    protected void onRefresh() {
        ((RentListPresenter) presenter).onRefresh();
    }

    @Override
    protected void loadMore() {
        ((RentListPresenter) presenter).onLoadMore();
    }

    @Override
    protected void onRetry() {
        ((RentListPresenter) presenter).onRetry();
    }

    @Override
    public void loadDataSucceed(List<RentHouseItemModel> houseList, long totalNum, boolean hasMore) {
        loadComplete(hasMore);
        getRecyclerView().addOnScrollListener(mOnScrollListener);
        // Visible when the page has houses, or during load-more even if that page is empty, so an
        // empty extra page keeps the button; only an empty first page hides it.
        sortView.setVisibility(houseList.size() > 0 ? View.VISIBLE : (((RentListPresenter) presenter).isLoadMore() ? View.VISIBLE : View.GONE));
        if (((RentListPresenter) presenter).isLoadMore()) {
            addHouseItem(houseList, false);
            addBottomView(hasMore);
            adapter.notifyDataSetChanged();
        } else {
            // Pull-to-refresh is allowed only when the first page has results.
            getRecyclerView().enablePullRefresh(houseList.size() > 0);
            if (houseList.size() == 0) {
                // Keeps the progress shown and requests recommendations for the current city; the
                // reply comes back through loadGuessLikeSucceed.
                showProgress();
                ((RentListPresenter) presenter).loadGuessYouLikeHouseList(LFCity.getNowCityId());
            } else {
                // A non-empty first page replaces the rows: reset, a toast with the total count,
                // the houses, then the footer.
                adapter.resetAdapter();
                showNoticeView(String.valueOf(totalNum));
                addHouseItem(houseList, false);
                addBottomView(hasMore);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void addHouseItem(List<RentHouseItemModel> houseList, boolean isRecommend) {
        for (RentHouseItemModel item : houseList) {
            LFRecyclerItemModel itemModel = new LFRecyclerItemModel(getActivity(), item, RentHouseItemView.class);
            // Row types used here are 1 for the blank row, 2 for house rows and 3 for the footer.
            itemModel.viewType = 2;
            itemModel.setItemOnClickListener(isRecommend ? recommendHouseListener : rentHouseListener);
            adapter.addItem(itemModel);
        }
    }

    private void addBottomView(boolean hasMore) {
        // The footer is added only when more pages exist, and after the houses, so it is always
        // the last row.
        if (hasMore) {
            LFRecyclerItemModel bottomModel = new LFRecyclerItemModel(getActivity(), null, BottomView.class);
            bottomModel.viewType = 3;
            adapter.addItem(bottomModel);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadGuessLikeSucceed(List<RentHouseItemModel> guessLikeList) {
        // Starts at 768 and becomes 769 whenever the list is non-null, even if it is empty; the
        // value is passed as the blank row's data.
        int message = 768;
        if(guessLikeList != null) {
            message += 1;
        }

        adapter.resetAdapter();
        // The recommendation view replaces everything, hides sorting and turns off
        // pull-to-refresh.
        sortView.setVisibility(View.GONE);
        getRecyclerView().enablePullRefresh(false);
        LFRecyclerItemModel item = new LFRecyclerItemModel(getActivity(), message, ListHouseBlankView.class);
        item.setItemOnClickListener(blankClickListener);

        item.viewType = 1;
        adapter.addItem(item);

        if (guessLikeList != null && guessLikeList.size() > 0) {
            addHouseItem(guessLikeList, true);
        }

        adapter.notifyDataSetChanged();
        // Removes the progress that loadDataSucceed left showing for the empty first page.
        getLoadingLayout().removeProgress();
    }

    @Override
    public void serviceFailed(String message) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(getActivity(), message);
        }
    }

    /**
     * Entry point for the host after a filter change: show progress, jump to the top, then let the
     * presenter reload.
     */
    public void filterBack() {
        showProgress();
        getRecyclerView().scrollToPosition(0);
        ((RentListPresenter) presenter).onFilter();
    }

    public void searchBack() {
        showProgress();
        getRecyclerView().scrollToPosition(0);
        ((RentListPresenter) presenter).onSearch();
    }

    public void clearSearch() {
        showProgress();
        getRecyclerView().scrollToPosition(0);
        ((RentListPresenter) presenter).onClearSearch();
    }

    private void clearFilter() {
        // Clears the cached rent filter and, when hosted by RentListActivity, its filter state,
        // then reloads through initLoadData, which also runs super.initLoadData.
        GlobalFilterCache.getIns().setRentFilter(null);
        if (getActivity() instanceof RentListActivity) {
            ((RentListActivity) getActivity()).clearFilter();
        }
        showProgress();
        getRecyclerView().scrollToPosition(0);
        initLoadData();
    }

    private void showNoticeView(String houseCount) {
        // The total count is formatted into the notice and shown as a centred toast.
        String notice = String.format("共找到 %s 套房源", houseCount);
        ToastUtil.showCenter(getActivity(), notice);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stops one short of childCount, so a divider goes under every visible child except the
        // last; with 5 children, 4 lines are drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#e4e4e4"));

            // Each divider starts 15dp inside the left padding, ends at the right padding and is
            // 0.5dp tall, starting at the child's bottom edge.
            c.drawRect(left + LFUiOps.dip2px(15), child.getBottom(), right, child.getBottom() + LFUiOps.dip2px(0.5f), paint);
        }
    }

    private void showSortFragment(FragmentManager fragmentManager) {
        HouseSortFragment houseSortFragment = new HouseSortFragment();
        Bundle bundle = new Bundle();
        // The sort sheet gets a source value of 2 and the presenter's current order type, so it
        // opens with that order selected.
        bundle.putInt("KEY_HOUSE_LIST_FILTER_FROM", 2);
        bundle.putInt("KEY_HOUSE_FILTER_INDEX", ((RentListPresenter) presenter).getOrderType());
        houseSortFragment.setArguments(bundle);
        houseSortFragment.setCallBack(mSelectSortIndex);
        LFFragmentOps.addFragmentBottomInTopOut(fragmentManager, houseSortFragment, "HouseSortFragment");
    }

}
