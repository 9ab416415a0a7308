/*
 * Shows the user's coupon list with pull-to-refresh, bottom paging and a detail screen for each
 * row. CouponFragPresenter fetches the pages and calls back getDataSucceed or getDataFailed. The
 * fragment collects the rows in mListData and hands that same list to CouponListViewAdapter. Views
 * are looked up in onCreateView, so every listener that touches them depends on that having run.
 * The loading layout is the service listener given to the base class, its retry repeats the first
 * request, and an empty result swaps the list for the no-coupon layout.
 */
package com.solradex.user.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.pullrefresh.PullRefreshLayout;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICouponFragUI;
import com.solradex.user.bridge.presenter.CouponFragPresenter;
import com.solradex.net.business.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponFragment extends LFBaseServiceFragment implements ICouponFragUI {
    private LFLoadingLayout mLoadingLayout;
    private LinearLayout mNoCouponLayout;
    private PullRefreshLayout mPullRefreshLayout;
    private BottomRefreshListView mBottomRefreshListView;
    private CouponListViewAdapter mAdapter;
    private LFTitleBarView mTitleBarView;
    private WKClickView mTitleRight;
    private CouponFragPresenter mPresenter;
    private WKClickView mClickView;
    /**
     * Rows shown so far. The list is created on the first successful load and read by tap
     * position, so it must hold the same rows, in the same order, as the adapter.
     */
    private List<CouponModel> mListData;

    /**
     * Handles both buttons. The rule button opens the coupon rule URL through the H5 plug under
     * the use_rule title. The blank-state button starts the home activity. A fast second tap is
     * dropped before either branch runs.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.id_coupon_right_btn) {
                Plugs.getInstance().createH5Plug().openCommon(getActivity(), getString(R.string.use_rule), UserOtherUrls.getCouponRuleUrl());
            } else if (v.getId() == R.id.btn_blank_click_view) {
                Intent intent = new Intent();
                // The target is named by package and class strings, so renaming that activity is
                // not caught at compile time.
                intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
                intent.putExtra("ACTION_KEY", 3);
                startActivity(intent);

            }
        }
    };
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            getActivity().onBackPressed();
        }
    };

    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMore();
        }
    };
    /**
     * The bottom list's paging state is reset first, so a list already marked all-loaded can page
     * again once the first page is reloaded.
     */
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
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
            // The row is serialized into the detail fragment's arguments under the coupon-data
            // key. The position indexes mListData, which lines up with the adapter because
            // getDataSucceed passes that list to updateList.
            Fragment fragment = new CouponDetailFragment();
            Bundle bundle = new Bundle();
            CouponModel model = mListData.get(position);
            bundle.putSerializable("com.solradex.ua.KEY_COUPON_DATA", model);
            fragment.setArguments(bundle);
            LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, "DETAIL_FRAGMENT");
        }
    };
    /**
     * Retry shows the spinner again and repeats the initial list request; back simply leaves the
     * screen.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mLoadingLayout.showProgress();
            mPresenter.getCouponListData();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    @Override
    protected void initPresenter() {
        // Every listener here calls this presenter, so it must exist before any load, refresh or
        // retry.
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
        if (!mPresenter.isLoadMore()) {
            mListData.clear();
        }
        if (null != list) {
            mListData.addAll(list);
            mAdapter.updateList(mListData);
            // The footer state is judged from this page's size, not from the total number of rows.
            loadComplete(mPresenter.isLoadMore(), list.size());
        }
        showBaseLayout(mListData.size());
    }

    @Override
    public void getDataFailed(String message) {
        mLoadingLayout.removeProgress();
        mPullRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {

        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_coupon, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        mNoCouponLayout = (LinearLayout) findView(rootView, R.id.id_no_coupon_layout);
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mPullRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.id_coupon_refresh_layout);
        mBottomRefreshListView = (BottomRefreshListView) findView(rootView, R.id.id_coupon_list_view);
        mTitleBarView = (LFTitleBarView) findView(rootView, R.id.mine_coupons_title);
        mTitleRight = (WKClickView) findView(rootView, R.id.id_coupon_right_btn);
        mClickView = (WKClickView) findView(rootView, R.id.btn_blank_click_view);
        updateView();
    }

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

    /**
     * 滑动到底的提示
     */
    private void onAllLoad() {
        mBottomRefreshListView.onAllLoaded();
        mBottomRefreshListView.setPromptText(getString(R.string.bottom_list_prompt_text));
    }

    /**
     * 是否加载完成
     */
    private void loadComplete(boolean isLoadMore, int listSize) {
        if (listSize < mPresenter.getPageSize()) {
            onAllLoad();
        } else {
            if (isLoadMore) {
                mBottomRefreshListView.onLoadMoreComplete();
            }
        }
    }

    /**
     * 切换显示
     */
    private void showBaseLayout(int listSize) {
        mNoCouponLayout.setVisibility(listSize > 0 ? View.GONE : View.VISIBLE);
        mPullRefreshLayout.setVisibility(listSize > 0 ? View.VISIBLE : View.GONE);
    }
}
