/*
 * Shows a paged list of articles in a RecyclerView, with pull-to-refresh, a loading layout and an
 * empty-state layout. The presenter fetches pages and reports back through the UI callbacks: the
 * first page replaces the adapter contents, and later pages are appended. The flags mIsOnLoading
 * and mHasAllLoad are written by those callbacks and read by the paginator callbacks at the end,
 * which decide whether to request another page through loadMoreData. A pull or a retry restarts
 * from the first page through getCollectArticleList, and tapping an item opens the detail screen
 * for its article id.
 */
package com.solradex.discovery;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrefen.discovery.R;
import com.solradex.discovery.adapter.DiscoveryCollectAdapter;
import com.solradex.discovery.bridge.iui.IDiscoveryCollectFragUI;
import com.solradex.discovery.bridge.presenter.DiscoveryCollectFragPresenter;
import com.solradex.discovery.widget.RecycleViewDivider;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.discovery.HomeArticleModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.List;

public class DiscoveryCollectFragment extends LFBaseServiceFragment implements IDiscoveryCollectFragUI {

    private DiscoveryCollectFragPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private Paginate mPaginate;
    private DiscoveryCollectAdapter mAdapter;
    private PullRefreshLayout mPullRefreshLayout;
    private LFLoadingLayout mLoadingLayout;
    private LinearLayout mNoDataLayout;

    /**
     * Set while a page is on its way: from the start (the first page) and when a load-more starts;
     * cleared by a successful result, so the paginator asks for no page before the first is in,
     * and a failed load leaves it true and no further pages are requested.
     */
    private boolean mIsOnLoading = true;
    /**
     * Becomes true once a page comes back null or shorter than the presenter's page size, after
     * which the paginator stops asking for more. A pull-to-refresh resets it.
     */
    private boolean mHasAllLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_discovery_collect, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initPresenter() {
        // The presenter keeps this fragment as its UI and answers through the succeed and failed
        // methods below.
        mPresenter = new DiscoveryCollectFragPresenter(getActivity(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initLoadData() {
        // Fetches the first page, whose result arrives in getCollectArticleListSucceed.
        mPresenter.getCollectArticleList();
    }

    private void initViews(View rootView) {

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_recyclerView);

        mLoadingLayout = (LFLoadingLayout) rootView.findViewById(R.id.loading_layout);

        mPullRefreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.refresh_layout);

        mNoDataLayout = (LinearLayout) rootView.findViewById(R.id.lin_collect_no_data);

        mPullRefreshLayout.setOnRefreshListener(mPullRefreshListener);
        mLoadingLayout.setOnServiceErrorOpsListener(mLoadingLayoutListener);

        LFTitleBarView titleBarView = findView(rootView, R.id.id_title_bar_view);
        titleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.recycle_view_horizontal_divider));

        mAdapter = new DiscoveryCollectAdapter(getActivity());
        mAdapter.setItemOnclickListener(mItemOnClickListener);
        mRecyclerView.setAdapter(mAdapter);

        // The paginator polls mRecyclerPaginateCallBack to decide when to call onLoadMore, and
        // shows a default loading row at the end of the list.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .build();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = super.getViewServiceListeners();
        // Adds the loading layout to the base fragment's listener list, so it receives the service
        // request events alongside the base listeners.
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void getCollectArticleListSucceed(List<HomeArticleModel> result) {
        // Clears both the initial progress and a pull-to-refresh spinner, because this callback
        // answers both the first load and a refresh.
        mLoadingLayout.removeProgress();
        mPullRefreshLayout.setRefreshing(false);
        mIsOnLoading = false;

        // With a page size of 10, 7 items set this true and paging stops. Exactly 10 leave it
        // false, so one more page is requested, and an empty or null page then sets it true.
        mHasAllLoad = result == null || result.size() < mPresenter.getPageSize();

        // Replaces the adapter contents, so a refresh does not keep the earlier pages.
        mAdapter.updateView(result);
    }

    @Override
    public void getCollectArticleListMoreSucceed(List<HomeArticleModel> result) {
        mIsOnLoading = false;
        mHasAllLoad = result == null || result.size() < mPresenter.getPageSize();
        // Appends to the list, and touches no progress or refresh state, since a load-more shows
        // neither.
        mAdapter.addMore(result);
    }

    @Override
    public void getListFailed() {
        // Stops both spinners and swaps the loading layout for the no-data layout.
        mLoadingLayout.removeProgress();
        mPullRefreshLayout.setRefreshing(false);
        mLoadingLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            getActivity().finish();
        }

        @Override
        public void onScrollTop() {
        }
    };

    DiscoveryCollectAdapter.ItemOnClickListener mItemOnClickListener = new DiscoveryCollectAdapter.ItemOnClickListener() {
        @Override
        public void onClick(HomeArticleModel item) {
            // A null cover type matches no branch; the value computed below is
            // not passed on, and only articleId reaches the detail screen.
            String articleCoverShowType = item.articleCoverShowType;
            int articleCoverShowOrder = 0;
            if("1".equals(articleCoverShowType))
            {

            }else if("2".equals(articleCoverShowType)){
                articleCoverShowOrder = item.articleCoverShowOrder;
            }else if("3".equals(articleCoverShowType)){

            }

            startActivity(DiscoveryDetailActivity.newIntent(getActivity(), item.articleId));
        }
    };

    private PullRefreshLayout.OnRefreshListener mPullRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            // The end flag is cleared and the page index is set back to 0 before reloading. The
            // reply then goes through getCollectArticleListSucceed, and paging starts over from
            // the first page.
            mHasAllLoad = false;
            mPresenter.setPageIndex(0);
            mPresenter.getCollectArticleList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mLoadingLayoutListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            super.onRetry();
            // Repeats the first-page request after a service error shown by the loading layout.
            mPresenter.getCollectArticleList();
        }
    };

    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Set before the request, so the paginator does not fire a second load-more while this
            // one is pending.
            mIsOnLoading = true;
            mPresenter.loadMoreData();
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
}
