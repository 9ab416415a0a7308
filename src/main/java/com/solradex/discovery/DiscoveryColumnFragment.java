/*
 * Shows one discovery column's articles in a paged LFRecyclerView. onCreateView reads the column,
 * theme and two category ids plus the entry mode from the arguments. initLoadData asks the
 * presenter for page 0. The presenter answers through getColumnListSucceed for a first page and
 * getColumnListMoreSucceed for later pages. The first-page handler builds a mixed list of the
 * sub-title list, the banner list, the articles and, in home mode, a trailing Integer, which the
 * adapter receives as one list. Refresh and retry both reset the presenter's page index to 0
 * before asking again, while load-more leaves paging to the presenter.
 */
package com.solradex.discovery;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.discovery.R;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.discovery.adapter.DiscoveryColumnAdapter;
import com.solradex.discovery.bridge.iui.IDiscoveryColumnFragUI;
import com.solradex.discovery.bridge.presenter.DiscoveryColumnFragPresenter;
import com.solradex.discovery.widget.RecycleViewDivider;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.discovery.HomeArticleModel;
import com.solradex.net.business.response.discovery.DiscoveryColumnResponse;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.LFRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description - 发现详情列表
 */

public class DiscoveryColumnFragment extends LFBaseServiceFragment implements IDiscoveryColumnFragUI {

    /**
     * This argument key holds a COME_FROM ordinal; when it is missing, the mode reads as COMMON.
     */
    public static final String COME_FROM_PAGE = "come_from";

    /**
     * True when a response had no article list, or fewer articles than the presenter's page size.
     */
    private boolean mHasAllLoad;

    private DiscoveryColumnAdapter mAdapter;
    private LFRecyclerView mRecyclerView;
    private LFLoadingLayout mLoadingLayout;

    private DiscoveryColumnFragPresenter mPresenter;
    private boolean mIsOnLoading;

    private long columnId;
    private long themeId;

    // 一级分类
    private long firstSubtitleId;

    // 二级分类
    private long secondSubTitleId;

    public enum COME_FROM {
        HOME,             // 首页发现进入
        COMMON,           // 普通模式
        SUB_CATEGORY      // 分类进入
    }

    /**
     * Holds an ordinal, which getColumnListSucceed compares against each COME_FROM value's
     * ordinal.
     */
    private int mComeFrom;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_discovery_column, container, false);
        // The arguments must be set; any id key that is absent reads as 0 through Bundle's
        // default.
        final Bundle bundle = getArguments();
        columnId = bundle.getLong("column_id");
        themeId = bundle.getLong("theme_id");
        firstSubtitleId = bundle.getLong("first_subtitle_id");
        secondSubTitleId = bundle.getLong("second_subtitle_id");

        mComeFrom = bundle.getInt(COME_FROM_PAGE, COME_FROM.COMMON.ordinal());

        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DiscoveryColumnFragPresenter(getActivity(), this);
    }

    /**
     * This uses mPresenter, so it depends on initPresenter having already created it.
     */
    @Override
    protected void initLoadData() {
        mPresenter.getColumnArticleList(0, columnId, themeId, firstSubtitleId, secondSubTitleId);
    }

    private LFRecyclerView.Callbacks callbacks = new LFRecyclerView.Callbacks() {
        @Override
        public void onRefresh() {
            // The index goes back to 0 before page 0 is requested, so later load-more calls
            // continue from the refreshed first page.
            mPresenter.setPageIndex(0);
            mPresenter.getColumnArticleList(0, columnId, themeId, firstSubtitleId, secondSubTitleId);
        }

        @Override
        public void loadMore() {
            // Only the ids are passed; the page number for the next request comes from the
            // presenter.
            mPresenter.loadMoreData(columnId, themeId, firstSubtitleId, secondSubTitleId);
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mLoadingLayoutListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Resets the list's loading state and the presenter's paging before the first page is
            // requested again, so load-more can fire after the retry.
            super.onRetry();
            mRecyclerView.resetLoading();
            mPresenter.setPageIndex(0);
            mPresenter.getColumnArticleList(0, columnId, themeId, firstSubtitleId, secondSubTitleId);
        }
    };

    private void initViews(View view) {
        mRecyclerView = (LFRecyclerView) view.findViewById(R.id.id_recyclerView);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mLoadingLayoutListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, R.drawable.recycle_view_horizontal_divider));
        mRecyclerView.setCallBacks(callbacks);
        mAdapter = new DiscoveryColumnAdapter(getActivity());
        mAdapter.setItemOnclickListener(mItemOnClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setColumnIdAndThemeId(columnId, themeId);
    }

    DiscoveryColumnAdapter.ItemOnClickListener mItemOnClickListener = new DiscoveryColumnAdapter.ItemOnClickListener() {
        @Override
        public void onClick(HomeArticleModel homeArticleModel) {
            // A null articleCoverShowType matches no branch and still opens the detail page. Type
            // "2" splits by articleCoverShowOrder: 2 gives format 1, anything else format 4. Other
            // types log nothing but still navigate.
            if ("1".equals(homeArticleModel.articleCoverShowType)) {
                // Type 1 is logged as format 2, under the event id that every branch here shares.
                AnalyticsOps.addClickEvent("1020025", new AnalyticsValue()
                        .put("article_id", homeArticleModel.articleId)
                        .put("format", 2));
            } else if ("2".equals(homeArticleModel.articleCoverShowType)) {
                if (homeArticleModel.articleCoverShowOrder == 2) {
                    AnalyticsOps.addClickEvent("1020025", new AnalyticsValue()
                            .put("article_id", homeArticleModel.articleId)
                            .put("format", 1));
                } else {
                    AnalyticsOps.addClickEvent("1020025", new AnalyticsValue()
                            .put("article_id", homeArticleModel.articleId)
                            .put("format", 4));
                }
            } else if ("3".equals(homeArticleModel.articleCoverShowType)){
                // Type 3 is logged as format 3.
                AnalyticsOps.addClickEvent("1020025", new AnalyticsValue()
                        .put("article_id", homeArticleModel.articleId)
                        .put("format", 3));
            }
            startActivity(DiscoveryDetailActivity.newIntent(getActivity(), homeArticleModel.articleId));
        }
    };


    /**
     * Adds the loading layout to the base fragment's listeners so it receives service callbacks;
     * its retry is then handled by mLoadingLayoutListener. This reads mLoadingLayout, which
     * initViews sets.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = super.getViewServiceListeners();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }


    @Override
    public void getColumnListSucceed(DiscoveryColumnResponse.DiscoveryColumnModel discoveryColumnModel) {

        //统计
        AnalyticsOps.setPageName(this, "1024", new AnalyticsValue()
                .put("format", discoveryColumnModel.listStyle)
                .put("cloumn_id ", columnId));
        // With a page size of 10, a 7-article page sets this to true and a 10-article page sets it
        // to false.
        mHasAllLoad = discoveryColumnModel.articleList == null || discoveryColumnModel.articleList.size() < mPresenter.getPageSize();
        mRecyclerView.enablePullRefresh(discoveryColumnModel != null);
        // Rows are added in order: the sub-title list, then the banner list, each as a single
        // element, then each article as its own element.
        List<Object> list = new ArrayList<Object>();

        if (discoveryColumnModel.firstSubTitleList != null && discoveryColumnModel.firstSubTitleList.size() != 0) {
            list.add(discoveryColumnModel.firstSubTitleList);
        }

        if (discoveryColumnModel.categoryBannerList != null && discoveryColumnModel.categoryBannerList.size() != 0) {
            list.add(discoveryColumnModel.categoryBannerList);
        }

        if (discoveryColumnModel.articleList != null && discoveryColumnModel.articleList.size() != 0) {
            // Each article is stamped with the column's list style, category id and title so the
            // adapter can read them per item.
            for (HomeArticleModel tagentity : discoveryColumnModel.articleList) {
                tagentity.categoryListStyle = discoveryColumnModel.listStyle;
                tagentity.categoryId = discoveryColumnModel.categoryId;
                tagentity.categoryTitle = discoveryColumnModel.title;
            }
            list.addAll(discoveryColumnModel.articleList);
        }

        // In home mode, loading is marked complete and load-more is turned off. A page of exactly
        // 10 articles then adds an Integer 1 after them, so 10 articles give 11 rows plus any
        // header rows.
        if (mComeFrom == COME_FROM.HOME.ordinal()) {     // 首页进入
            mRecyclerView.loadComplete(true);
            mRecyclerView.disableLoadMore();
            if (discoveryColumnModel.articleList != null && discoveryColumnModel.articleList.size() == 10) {
                list.add(Integer.valueOf(1));
            }
        } else if (mComeFrom == COME_FROM.COMMON.ordinal()) {
            mRecyclerView.loadComplete(mHasAllLoad);
        } else if (mComeFrom == COME_FROM.SUB_CATEGORY.ordinal()) {
            mRecyclerView.loadComplete(mHasAllLoad);
            // In sub-category mode the sub-title row is dropped; because it is added first, it
            // sits at index 0 whenever it is present.
            if (discoveryColumnModel.firstSubTitleList != null && discoveryColumnModel.firstSubTitleList.size() != 0) {
                list.remove(list.get(0));
            }
        }

        // The whole assembled list, with header rows, articles and any marker, goes to the adapter
        // in one call.
        mAdapter.updateView(list);
    }

    /**
     * Later pages add only articles; any sub-title or banner lists in these responses are not
     * shown.
     */
    @Override
    public void getColumnListMoreSucceed(DiscoveryColumnResponse.DiscoveryColumnModel discoveryColumnModel) {
        mIsOnLoading = false;

        mHasAllLoad = discoveryColumnModel.articleList == null || discoveryColumnModel.articleList.size() < mPresenter.getPageSize();
        // loadComplete receives mHasAllLoad, so a short or missing page is reported to the list as
        // the end of the data.
        mRecyclerView.loadComplete(mHasAllLoad);
        mRecyclerView.enablePullRefresh(discoveryColumnModel != null);

        // A null or empty article list adds nothing to the adapter.
        if (discoveryColumnModel.articleList != null && discoveryColumnModel.articleList.size() != 0) {
            for (HomeArticleModel tagentity : discoveryColumnModel.articleList) {
                tagentity.categoryListStyle = discoveryColumnModel.listStyle;
                tagentity.categoryId = discoveryColumnModel.categoryId;
                tagentity.categoryTitle = discoveryColumnModel.title;
            }
            mAdapter.addMore(discoveryColumnModel.articleList);
        }
    }

}
