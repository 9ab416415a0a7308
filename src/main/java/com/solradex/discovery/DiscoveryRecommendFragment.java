/*
 * Shows the discovery article feed for the current city in a pull-to-refresh list that loads more
 * pages as the user scrolls. A presenter fetches the articles. It reports a fresh first page
 * through loadArticleSucceed, which clears and refills the adapter, and each later page through
 * addMoreData, which appends. Two flags, mIsOnLoading and mHasAllLoad, are shared by the paging
 * callbacks and those two methods and decide when the next page may be requested. Pull-to-refresh,
 * the error retry, the initial load and a city change seen in onResume all restart from the first
 * page.
 */
package com.solradex.discovery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.discovery.R;
import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.houselist.recycler.LFRecyclerAdapterV2;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.discovery.bridge.iui.IDiscoveryRecommendFragUI;
import com.solradex.discovery.bridge.presenter.DiscoveryRecFragPresenter;
import com.solradex.discovery.widget.RecycleViewDivider;
import com.solradex.fresco.FrescoHelper;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现频道列表页面
 */
public class DiscoveryRecommendFragment extends LFBaseServiceFragment implements IDiscoveryRecommendFragUI {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remembers the city the list is loaded for, so onResume can tell whether the user
        // switched cities in the meantime.
        mCityId = LFCity.getNowCityId();
    }

    private LFLoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    private PullRefreshLayout mPullRefreshLayout;
    protected LFRecyclerAdapterV2 adapter;
    private DiscoveryRecFragPresenter mPresenter;
    /**
     * Set when a page comes back shorter than the page size; while it is true the paginator asks
     * for no more pages, and a pull-to-refresh clears it again.
     */
    private boolean mHasAllLoad = false;
    /**
     * Starts true so the paginator does not request a second page before the first one has
     * arrived; each successful load sets it back to false.
     */
    private boolean mIsOnLoading = true;
    private Paginate mPaginate;
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Marks a request as in flight before asking the presenter, so repeated scroll events
            // do not request the same page twice; the adapter's current item count is passed as
            // the offset of the next page.
            mPaginate.setHasMoreDataToLoad(true);
            mIsOnLoading = true;
            mPresenter.loadMore(adapter.getItemCount());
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
    private PullRefreshLayout.OnRefreshListener mPullRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            // A refresh reloads from the first page, so the end-of-list flag from the previous
            // round must not keep blocking paging.
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mLoadingLayoutListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            super.onRetry();
            // Retrying after a service error reloads the first page, the same way a
            // pull-to-refresh does.
            mPresenter.refreshList();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.frag_discovery_recommend, container, false);
        initViews(convertView);
        setRecyclerView();
        return convertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.loading_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerView);
        mPullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.refresh_layout);
        mPullRefreshLayout.setOnRefreshListener(mPullRefreshListener);
        mLoadingLayout.setOnServiceErrorOpsListener(mLoadingLayoutListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state, so image loading resumes once scrolling
                // stops and is paused while the list is being dragged or flung.
                if (newState == 0) {
                    FrescoHelper.resume();
                } else {
                    FrescoHelper.pause();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DiscoveryRecFragPresenter(this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.refreshList();
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R
                .drawable.recycle_view_horizontal_divider));
        adapter = new LFRecyclerAdapterV2();
        mRecyclerView.setAdapter(adapter);
        // Built after the adapter is attached; it adds the default loading row at the end of the
        // list and asks the callbacks above when to call onLoadMore.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
        mPullRefreshLayout.setRefreshing(false);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = super.getViewServiceListeners();
        // Appends the loading layout to the listeners returned by the base class.
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    private LFRecyclerItemModel.ItemOnClickListener itemOnClickListener = new LFRecyclerItemModel
            .ItemOnClickListener<HomeArticleModelV2>() {

        @Override
        public void onItemClick(View view, HomeArticleModelV2 itemModel, int position) {
            switch (itemModel.articleCoverType) {
                case 2:
                    int position1 = itemModel.articleCoverShowOrder;
                    break;
            }
            // Every tap, whatever the cover type, opens the detail screen for the tapped article's
            // id.
            startActivity(DiscoveryDetailActivity.newIntent(getActivity(), itemModel.articleId));
        }
    };

    private int mCityId;

    @Override
    public void onResume() {
        super.onResume();
        CityInfo nowCity = LFCity.getNowCity();

        // Only a change of city triggers a reload; coming back to the fragment in the same city
        // keeps the list as it is.
        if (mCityId != nowCity.getCityId()) {
            mPresenter.refreshList();
            mCityId = nowCity.getCityId();
        }
    }

    @Override
    public void loadArticleSucceed(ArrayList<HomeArticleModelV2> list) {
        mLoadingLayout.removeProgress();
        // A page shorter than the page size means there is nothing more to fetch; for example,
        // with a page size of 20, a page of 15 items sets the flag and paging stops.
        mHasAllLoad = list.size() < mPresenter.getPageSize();
        mIsOnLoading = false;
        mPullRefreshLayout.setRefreshing(false);

        // The adapter is cleared first, so a refresh replaces the old items instead of adding to
        // them.
        adapter.resetAdapter();
        addArticleList(list);
        adapter.notifyDataSetChanged();
    }

    private void addArticleList(List<HomeArticleModelV2> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The presenter wraps each article in a list item, and the item gets the shared
                // click listener; a null or empty list adds nothing.
                LFRecyclerItemModel<HomeArticleModelV2> itemModel = mPresenter.getArticleItemView(getActivity(), list.get(i));
                itemModel.setItemOnClickListener(itemOnClickListener);
                adapter.addItem(itemModel);
            }
        }
    }

    @Override
    public void addMoreData(ArrayList<HomeArticleModelV2> list) {
        mHasAllLoad = list.size() < mPresenter.getPageSize();
        mIsOnLoading = false;
        // Unlike loadArticleSucceed, this does not reset the adapter, so the new page is appended
        // after the items already shown.
        addArticleList(list);
        adapter.notifyDataSetChanged();
    }
}
