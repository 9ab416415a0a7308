/*
 * Base fragment for a paginated, pull-to-refresh list of house price entries for one city, whose
 * id comes from the fragment arguments. onCreateView inflates the layout, wires the refresh
 * listener and builds the RecyclerView with its adapter and Paginate helper. Paging state lives in
 * two flags, mIsOnLoading and mHasAllLoad, shared by the Paginate callbacks, the refresh listener
 * and the two result callbacks from the presenter. Subclasses supply loadMore and the item click
 * handling, and initLoadData here adds nothing beyond the superclass.
 */
package com.solradex.user.business.home.price;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.home.price.adapter.PlateHousePriceListAdapter;
import com.solradex.user.business.home.price.iui.IHousePriceListUI;
import com.solradex.user.business.home.price.presenter.PlatePriceListPresenter;
import com.solradex.user.business.home.price.view.PriceListItemView;
import com.solradex.user.business.home.price.view.PriceListTopView;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlatePriceListFragment extends LFBaseServiceFragment
        implements IHousePriceListUI, View.OnClickListener {

    protected LFTitleBarView mTitleBarView;
    protected PriceListTopView mPriceListTopView;
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;

    protected PlatePriceListPresenter mPresenter;
    protected PlateHousePriceListAdapter mPriceListAdapter;

    /**
     * A result shorter than this ends paging, so it must match the page size the presenter
     * requests.
     */
    public static final int PAGE_SIZE = 20;
    public static final String KEY_CITY_ID = "key_city_id";
    /**
     * Stays -1 when the arguments carry no city id.
     */
    protected int mCityId = -1;

    /**
     * Routes adapter item clicks to the abstract onClickPriceItem, so each subclass decides what a
     * tap on an entry does.
     */
    private PriceListItemView.OnPriceItemClickListener mOnPriceItemClickListener =
            new PriceListItemView.OnPriceItemClickListener() {
                @Override
                public void onClickPriceItem(int houseId) {
                    BasePlatePriceListFragment.this.onClickPriceItem(houseId);
                }
            };

    /**
     * Starts true so Paginate sees a load in progress until the first result or failure clears the
     * flag.
     */
    private boolean mIsOnLoading = true;
    private boolean mHasAllLoad = false;

    private Paginate.Callbacks mListLoadCallbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Set before loadMore so that further scroll triggers do not request another page
            // while this one is pending.
            mIsOnLoading = true;
            loadMore();
        }

        @Override
        public boolean isLoading() {
            return mIsOnLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return mHasAllLoad;
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            // Clears the end-of-list flag so paging resumes after an earlier short page or
            // failure, then reloads from the first page via initLoadData.
            mIsOnLoading = true;
            mHasAllLoad = false;
            initLoadData();
        }
    };

    protected abstract void onClickPriceItem(int houseId);

    private Paginate mPaginate;

    @Override
    public void onLoadOwnListOk(ArrayList<HousePriceModel> dataList) {
        mPullRefreshLayout.setRefreshing(false);
        mLoadingLayout.removeProgress();
        mIsOnLoading = false;
        // 加载完成
        mHasAllLoad = dataList == null || dataList.size() < PAGE_SIZE;
    }

    @Override
    public void onLoadListFail(String tips) {
        mPullRefreshLayout.setRefreshing(false);
        mLoadingLayout.removeProgress();
        mIsOnLoading = false;
        // A failure stops paging until a pull-to-refresh resets the flag.
        mHasAllLoad = true;
        ToastUtil.show(getActivity(), tips);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets this fragment as its IHousePriceListUI and reports results through
        // onLoadOwnListOk and onLoadListFail.
        mPresenter = new PlatePriceListPresenter(this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        mCityId = argument.getInt(KEY_CITY_ID, -1);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_price_all_plate, null);
        // The share icon in the title bar is always hidden on this screen.
        view.findViewById(R.id.title_bar_share_icon).setVisibility(View.GONE);
        mTitleBarView = (LFTitleBarView) view.findViewById(R.id.plate_price_list_title_bar);
        mPriceListTopView = (PriceListTopView) view.findViewById(R.id.plate_price_list_top_view);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.plate_price_list_loading_layout);
        mPullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.plate_price_list_pull_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.plate_price_list_recycler_view);
        mPullRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        setRecyclerView();
        return view;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        ArrayList<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        // Registers the loading layout so service calls can drive its progress display; both
        // result callbacks call removeProgress on it.
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void onDestroyView() {
        // mPaginate is only set in onCreateView, hence the null check. Unbinding detaches
        // pagination from the RecyclerView before the view is torn down.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPriceListAdapter = new PlateHousePriceListAdapter(getActivity());
        mPriceListAdapter.setOnPriceItemClickListener(mOnPriceItemClickListener);
        mRecyclerView.setAdapter(mPriceListAdapter);
        // Load-more fires when the list scrolls within 2 items of its end, and a loading row is
        // appended at the bottom. No custom row creator or span lookup is supplied.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mListLoadCallbacks)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    /**
     * Implementations must end each request with onLoadOwnListOk or onLoadListFail. Otherwise
     * mIsOnLoading stays true and Paginate never asks for another page.
     */
    protected abstract void loadMore();
}
