/*
 * Provides the shared screen for a paged list of price items: a title bar, a top view, a loading
 * layout and a pull-to-refresh RecyclerView. Subclasses supply loadMore and the item click action.
 * Two flags, mIsOnLoading and mHasAllLoad, are shared by the Paginate callbacks, the refresh
 * listener and the load result callbacks. Paging asks for more only while neither flag is set, a
 * result clears the loading flag and decides whether more pages exist, and a pull-to-refresh
 * resets both flags and reloads. The presenter is built in initPresenter and receives this
 * fragment as its UI.
 */
package com.solradex.user.business.price;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.business.price.adapter.PlateHousePriceListAdapter;
import com.solradex.user.business.price.iui.IHousePriceListUI;
import com.solradex.user.business.price.presenter.PlatePriceListPresenter;
import com.solradex.user.business.price.view.PriceListItemView;
import com.solradex.user.business.price.view.PriceListTopView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlatePriceListFragment extends LFBaseServiceFragment implements IHousePriceListUI, View.OnClickListener {

    /**
     * A page with fewer items than this is taken as the last one.
     */
    public static final int PAGE_SIZE = 20;
    public static final String KEY_CITY_ID = "key_city_id";
    /**
     * Read from the arguments under KEY_CITY_ID; stays -1 when the key is absent.
     */
    protected int mCityId = -1;

    protected PlatePriceListPresenter mPresenter;
    protected LFTitleBarView mTitleBarView;

    protected PriceListTopView mPriceListTopView;
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mPullRefreshLayout;

    private RecyclerView mRecyclerView;
    protected PlateHousePriceListAdapter mPriceListAdapter;
    private Paginate mPaginate;

    /**
     * Forwards row clicks from the adapter to the subclass's onClickPriceItem.
     */
    private PriceListItemView.OnPriceItemClickListener mOnPriceItemClickListener = new PriceListItemView.OnPriceItemClickListener() {
        @Override
        public void onClickPriceItem(int cityId) {
            BasePlatePriceListFragment.this.onClickPriceItem(cityId);
        }
    };


    //加载相关
    private boolean mIsOnLoading = true;
    /**
     * mIsOnLoading starts true, so Paginate does not call onLoadMore before the first load result
     * arrives. Once mHasAllLoad is set, paging ends until a refresh resets it.
     */
    private boolean mHasAllLoad = false;


    @Override
    public void onLoadListFail(String msg) {
        mPullRefreshLayout.setRefreshing(false);
        mLoadingLayout.removeProgress();
        mIsOnLoading = false;
        mHasAllLoad = true;
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void onLoadOwnListOk(ArrayList<HousePriceModel> models) {
        mPullRefreshLayout.setRefreshing(false);
        mLoadingLayout.removeProgress();
        mIsOnLoading = false;
        // For example, 20 models leave paging open and 13 close it; a null list counts as the last
        // page.
        mHasAllLoad = models == null || models.size() < PAGE_SIZE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCityId= getArguments().getInt(KEY_CITY_ID, -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_house_price_all_plate, null);
        //隐藏分享icon
        rootView.findViewById(R.id.title_bar_share_icon).setVisibility(View.GONE);
        mTitleBarView = (LFTitleBarView) rootView.findViewById(R.id.plate_price_list_title_bar);
        mPriceListTopView = (PriceListTopView) rootView.findViewById(R.id.plate_price_list_top_view);
        mLoadingLayout = (LFLoadingLayout) rootView.findViewById(R.id.plate_price_list_loading_layout);
        mPullRefreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.plate_price_list_pull_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.plate_price_list_recycler_view);
        mPullRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // setRecyclerView needs mRecyclerView to be found first, so it runs after the lookups.
        setRecyclerView();
        return rootView;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new PlatePriceListPresenter(this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewList = new ArrayList<ViewServiceListener>();
        // The loading layout is the only view listener handed to the base service fragment.
        viewList.add(mLoadingLayout);
        return viewList;
    }

    @Override
    public void onDestroyView() {
        // Paginate is unbound before the view hierarchy is torn down, so it stops working on the
        // RecyclerView of a destroyed view.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    private void setRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPriceListAdapter = new PlateHousePriceListAdapter(getActivity());
        mPriceListAdapter.setOnPriceItemClickListener(mOnPriceItemClickListener);
        mRecyclerView.setAdapter(mPriceListAdapter);

        // Paginate is bound to the RecyclerView with a trigger threshold of 2 and a loading list
        // item. It calls mListLoadCallbacks.onLoadMore only while isLoading and hasLoadedAllItems
        // both return false.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mListLoadCallbacks)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    private Paginate.Callbacks mListLoadCallbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // The flag is set before loadMore, so isLoading reports true while that page is being
            // fetched and no second request for it is triggered.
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
            // Both flags are reset, then the first page is loaded again through initLoadData,
            // which in this class only calls the base implementation.
            mIsOnLoading = true;
            mHasAllLoad = false;
            initLoadData();
        }
    };

    /**
     * Receives the id passed by the clicked row.
     */
    protected abstract void onClickPriceItem(int resPlateId);

    protected abstract void loadMore();

}
