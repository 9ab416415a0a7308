/*
 * Lists the user's coupons page by page, with pull-to-refresh, load-more at the bottom and an
 * empty state with its own button. A CouponFragPresenter created in initPresenter fetches pages
 * and reports back through getDataSucceed or getDataFailed; its isLoadMore flag decides whether a
 * result replaces or extends mListData, which both the adapter and the row click handler read.
 * Tapping a row adds a CouponDetailFragment carrying that coupon. The loading layout is the sole
 * registered service listener and its retry repeats the first-page request.
 */
package com.solradex.user.business.mine.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.CouponModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICouponFragUI;
import com.solradex.user.bridge.presenter.CouponFragPresenter;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends LFBaseServiceFragment implements ICouponFragUI {

    private LinearLayout mNoCouponLayout;
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mPullRefreshLayout;
    private BottomRefreshListView mBottomRefreshListView;
    private LFTitleBarView mTitleBarView;

    /**
     * Rows collected across pages; created on the first result and indexed by list position when a
     * row is tapped, so it must match what the adapter shows.
     */
    private List<CouponModel> mListData;

    private CouponListViewAdapter mAdapter;
    private CouponFragPresenter mPresenter;

    private WKClickView mTitleRight;
    private WKClickView mClickView;

    @Override
    protected void initPresenter() {
        mPresenter = new CouponFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.getCouponListData();
    }

    @Override
    public void getDataSucceed(List<CouponModel> list) {
        mPullRefreshLayout.setRefreshing(false);
        mLoadingLayout.removeProgress();
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        // A first load or refresh drops old rows; a load-more keeps them and appends the new page.
        if (!mPresenter.isLoadMore()) {
            mListData.clear();
        }
        // A null page leaves the rows and footer state untouched, but the empty view is still
        // updated from the current size.
        if (list != null) {
            mListData.addAll(list);
            mAdapter.updateList(mListData);
            // The size of this page alone, not the whole list, decides whether more pages remain.
            loadComplete(mPresenter.isLoadMore(), list.size());
        }
        showBaseLayout(mListData.size());
    }

    @Override
    public void getDataFailed(String info) {
        // Only the spinners are stopped and the message shown; rows and the empty view stay as
        // they were.
        mLoadingLayout.removeProgress();
        mPullRefreshLayout.setRefreshing(false);
        ToastUtil.show(getActivity(), info);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is handed back as a service listener.
        List<ViewServiceListener> serviceListeners = new ArrayList();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }


    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Quick repeated taps are dropped so the rule page or the home activity opens once.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.id_coupon_right_btn) {
                // Opens the coupon rule page through the H5 plug, titled with the use-rule string.
                Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(getActivity(),
                        12, getString(R.string.use_rule), UserOtherUrls.getCouponRuleUrl());
            } else if (v.getId() == R.id.btn_blank_click_view) {
                        Intent intent = new Intent();
                        // Starts the home activity by explicit package and class name, passing
                        // ACTION_KEY as 3.
                        intent.setClassName("com.solradex.ua",
                                "com.solradex.user.home.LFUserHomeActivity");
                        intent.putExtra("ACTION_KEY", 3);
                        startActivity(intent);
            }
        }
    };

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onScrollTop() {

        }

        @Override
        public void onBackClick() {
            getActivity().onBackPressed();
        }
    };

    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Paging is left to the presenter, which later calls getDataSucceed with isLoadMore
            // true.
            mPresenter.loadMore();
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The footer is reset before reloading, so a list already marked fully loaded can page
            // again after the refresh.
            mBottomRefreshListView.resetAll();
            mPresenter.reLoadList();
        }
    };

    private AdapterView.OnItemClickListener mOnItemOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            Fragment fragment = new CouponDetailFragment();
            Bundle bundle = new Bundle();
            // The tapped row's coupon is taken from mListData by position and stored as
            // Serializable under the detail fragment's key.
            bundle.putSerializable(CouponDetailFragment.KEY_COUPON_DATA, mListData.get(position));
            fragment.setArguments(bundle);
            LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, "DETAIL_FRAGMENT");
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Retry shows the spinner again and repeats the first-page request, not a load-more.
            mLoadingLayout.showProgress();
            mPresenter.getCouponListData();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_coupon, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mNoCouponLayout = (LinearLayout) findView(view, R.id.id_no_coupon_layout);
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mPullRefreshLayout = (PullRefreshLayout) findView(view, R.id.id_coupon_refresh_layout);
        mBottomRefreshListView = (BottomRefreshListView) findView(view, R.id.id_coupon_list_view);
        mTitleBarView = (LFTitleBarView) findView(view, R.id.mine_coupons_title);
        mTitleRight = (WKClickView) findView(view, R.id.id_coupon_right_btn);
        mClickView = (WKClickView) findView(view, R.id.btn_blank_click_view);
        updateView();
    }

    /**
     * Creates the adapter and wires every listener; this must run before any data callback, since
     * getDataSucceed uses mAdapter.
     */
    private void updateView() {
        mPullRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new CouponListViewAdapter(getActivity());
        mBottomRefreshListView.setAdapter(mAdapter);
        mBottomRefreshListView.setOnItemClickListener(mOnItemOnClickListener);
        mBottomRefreshListView.setOnLoadMoreListener(mLoadMoreListener);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
        mTitleRight.setOnClickListener(mOnclickListener);
        mClickView.setOnClickListener(mOnclickListener);
    }

    private void onAllLoad() {
        mBottomRefreshListView.onAllLoaded();
        mBottomRefreshListView.setPromptText(getString(R.string.bottom_list_prompt_text));
    }

    /**
     * A page shorter than the presenter's page size means the end is reached: with a page size of
     * 10, a page of 7 ends paging and shows the bottom prompt, while a full page of 10 during
     * load-more only ends the footer's loading state. A full first page changes nothing.
     */
    private void loadComplete(boolean loadMore, int listSize) {
        if (listSize < mPresenter.getPageSize()) {
            onAllLoad();
        } else {
            if (loadMore) {
                mBottomRefreshListView.onLoadMoreComplete();
            }
        }
    }

    /**
     * An empty list shows the no-coupon layout and hides the refreshable list; any rows do the
     * reverse.
     */
    private void showBaseLayout(int size) {
        mNoCouponLayout.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        mPullRefreshLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

}
