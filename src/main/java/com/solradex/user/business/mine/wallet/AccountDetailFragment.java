/*
 * Shows a paged, pull-to-refresh list of balance entries whose results arrive through
 * getListSucceed and getListFailed. Accumulated rows live in mListData, which is cleared first
 * unless the presenter marks the result as a load-more page. After each page, the page's size
 * decides whether the list footer keeps loading or shows the all-loaded prompt. The total row
 * count decides whether the list or the empty layout is shown. Back in the title bar first removes
 * a fragment tagged WITHDRAW when one exists.
 */
package com.solradex.user.business.mine.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountDetailFragUI;
import com.solradex.user.bridge.presenter.AccountDetailFragPresenter;
import com.solradex.user.business.model.AccountDetailResponseModel;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细Fragment
 */
public class AccountDetailFragment extends LFBaseServiceFragment implements IAccountDetailFragUI {
    private PullRefreshLayout mRefreshLayout;
    private BottomRefreshListView mListView;
    private LFLoadingLayout mLoadLayout;
    private LFTitleBarView mTitleBarView;
    private AccountDetailFragPresenter mPresenter;
    private LinearLayout mNoDataLayout; //没有数据时的页面

    private AccountDetailListViewAdapter mAdapter;

    private List<AccountDetailResponseModel> mListData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_account_detail_layout, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets both the host activity and this fragment as its UI.
        mPresenter = new AccountDetailFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        // initPresenter must have run first, otherwise mPresenter is still null here.
        mPresenter.getAccountDetailList();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadLayout);
        return listeners;
    }

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The list view is reset before the presenter reloads, so its load state does not
            // carry over from earlier pages.
            mListView.resetAll();
            mPresenter.reLoadList();
        }
    };

    private LFTitleBarView.LFTitleBarOnClickListener mTitleOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            // Looks up WITHDRAW in the same fragment manager. If it is present, back only removes
            // it and this fragment stays; otherwise the activity handles back.
            WithdrawFragment withdrawFragment = (WithdrawFragment) getFragmentManager().findFragmentByTag(
                    "WITHDRAW"
            );
            if (withdrawFragment != null) {
                LFFragmentOps.removeFragment(getFragmentManager(), "WITHDRAW");
            } else {
                getActivity().onBackPressed();
            }
        }
    };

    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMore();
        }
    };

    @Override
    public void getListSucceed(List<AccountDetailResponseModel> list) {
        // The pull-refresh spinner is stopped for refresh and load-more results alike.
        mRefreshLayout.setRefreshing(false);
        // Created lazily, so mListData is null until the first successful result.
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        if (!mPresenter.isLoadMore()) { //下拉刷新重置信息
            mListData.clear();
        }
        // A null list adds nothing and leaves the footer and adapter as they were. The empty-state
        // check below still reads mListData, which a refresh has already cleared.
        if (list != null) {
            mListData.addAll(list);
            // The size of this page, not the running total, decides whether more pages remain.
            loadComplete(mPresenter.isLoadMore(), list.size());
            mAdapter.updateList(mListData);
        }
        // Uses the total rows kept. After a refresh that returns nothing the count is 0, and the
        // empty layout replaces the list.
        showBaseLayout(mListData.size());
    }

    @Override
    public void getListFailed(String message) {
        mRefreshLayout.setRefreshing(false);
        // The footer is closed only for a failed load-more; a failed refresh just stops the
        // spinner. The toast appears in both cases, with whatever message was passed.
        if (mPresenter.isLoadMore()) {
            mListView.onLoadMoreComplete();
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Returns the loading layout to its progress state before repeating the first-page
            // request made by initLoadData.
            mLoadLayout.showProgress();
            mPresenter.getAccountDetailList();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    private void initViews(View rootView) {
        mNoDataLayout = findView(rootView, R.id.id_account_detail_no_data_layout);
        mRefreshLayout = findView(rootView, R.id.id_account_detail_refresh_layout);
        mLoadLayout = (LFLoadingLayout) findView(rootView, R.id.id_loading_layout);
        mLoadLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mListView = (BottomRefreshListView) findView(rootView, R.id.id_account_detail_list_view);
        mTitleBarView = (LFTitleBarView) findView(rootView, R.id.id_title_view);
        mTitleBarView.setTitleBarOnClickListener(mTitleOnClickListener);

        updateViews();
    }

    private void updateViews() {
        // The listeners and adapter are attached once, before any data arrives. The adapter is
        // created without a list.
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new AccountDetailListViewAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(mLoadMoreListener); //底部加载
    }

    /**
     * 全部加载完成
     */
    private void onAllLoad() {
        mListView.onAllLoaded();
        mListView.setPromptText(getString(R.string.bottom_list_prompt_text));
    }

    /**
     * 某一次加载更多完成
     */
    private void loadComplete(boolean isLoadMore, int count) {
        // Take a page size of 20. A page of 12 rows means no more pages, so the footer switches to
        // the all-loaded prompt. A full page of 20 closes the footer only when it came from
        // load-more.
        if (count < mPresenter.getPageSize()) {
            onAllLoad();
        } else {
            if (isLoadMore) {
                mListView.onLoadMoreComplete();
            }
        }
    }

    private void showBaseLayout(int count) {
        // The two layouts are always opposite: a count of 0 shows only the empty layout, and any
        // positive count shows only the refresh layout with its list.
        mNoDataLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        mRefreshLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
