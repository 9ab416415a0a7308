/*
 * Shows records in a paged RecyclerView with pull-to-refresh, a loading/error layout and a blank
 * layout, while OwnedRecordFragPresenter does the fetching. onCreateView finds the views and wires
 * the listeners, the adapter and Paginate; initLoadData then shows progress and asks the presenter
 * for the first page. The presenter reports back through loadListDataSucceed, onErrorService and
 * showToast, which stop the refresh spinner, clear the loading flag and switch between the content
 * and blank layouts. The Paginate callbacks share the mIsOnLoading and mHasAllLoad flags with
 * those methods and read them to decide whether to request another page.
 */
package com.solradex.user.business.mine.record;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IOwnedRecordFragUI;
import com.solradex.user.bridge.presenter.OwnedRecordFragPresenter;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;
import com.solradex.user.business.mine.record.widget.OwnedRecordItemView;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OwnedRecordFragment extends LFBaseServiceFragment implements IOwnedRecordFragUI {
    /*View 事件*/
    private RecyclerView mRecyclerView;
    private PullRefreshLayout mPullRefreshLayout;
    private LFLoadingLayout mLoadingLayout;
    private LFBlankLayout mBlankLayout;

    /*Data*/
    private Paginate mPaginate;
    /**
     * Guards pagination: set when a page request starts and cleared on success or error, so
     * Paginate does not trigger another load while one is pending. Starts true, as the first page
     * is loading, so that the paginator does not ask for the next page before it.
     */
    private boolean mIsOnLoading = true;
    /**
     * Holds the hasLoadAllData value from the latest successful load and is given to Paginate
     * through hasLoadedAllItems, so once the presenter reports the end, the paginator is told that
     * all items are loaded.
     */
    private boolean mHasAllLoad = false;

    /*Else*/
    private OwnedRecordFragPresenter mPresenter;
    private OwnedRecordAdapter mAdapter;


    /*paginate监听*/
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Set before the request so that isLoading reports true at once and a second scroll
            // cannot start another page load; only loadListDataSucceed or onErrorService clears
            // it.
            mIsOnLoading = true;
            mPresenter.loadMore();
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


    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            // The spinner is stopped later, in loadListDataSucceed or onErrorService, since both
            // call setRefreshing(false).
            mPresenter.reloadList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout
            .LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            // Retry after a service error repeats the first load: progress is shown first, then
            // the same loadOwnedRecordList(false) call that initLoadData makes.
            mLoadingLayout.showProgress();
            mPresenter.loadOwnedRecordList(false);
        }
    };

    private OwnedRecordItemView.ItemOnClickListener mItemOnClickListener = new OwnedRecordItemView.ItemOnClickListener() {
        @Override
        public void onClick(OwnedRecordItemView.ClickType clickType, View v, OwnedRecordBizModel item) {
            // Clicks are not handled here; the click type and the bound record go straight to the
            // presenter.
            mPresenter.processItemOnClick(clickType, item);
        }
    };


    /**
     * Factory that attaches the given bundle to the new fragment as its arguments.
     */
    public static OwnedRecordFragment getIns(Bundle bundle) {
        OwnedRecordFragment fragment = new OwnedRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Selects which of the two layouts showLayout makes visible.
     */
    private enum SHOW_TYPE {
        BLANK, //空白表
        CONTENT
    }

    /***************************************IOwnedRecordFragUI 实现***************************************/
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only listener returned.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OwnedRecordFragPresenter(this, getActivity());
    }


    @Override
    protected void initLoadData() {
        // Relies on onCreateView having run, since mLoadingLayout and mAdapter are created there.
        // The content layout is made visible before showProgress because the progress is shown on
        // mLoadingLayout, which BLANK hides. The adapter is reset so that old rows are not shown
        // while the first page loads.
        super.initLoadData();
        showLayout(SHOW_TYPE.CONTENT);
        mLoadingLayout.showProgress();
        mAdapter.resetView();
        //加载数据
        mPresenter.loadOwnedRecordList(false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Null when onCreateView never ran, as setRecyclerView is the only place the paginator is
        // built.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, ignoring container; setViewsData needs initViews
        // to have filled the view fields first.
        View contentView = View.inflate(getActivity(), R.layout.frag_owned_record, null);
        initViews(contentView);
        setViewsData();
        return contentView;
    }

    @SuppressWarnings("unchecked")
    private void initViews(View contentView) {
        mLoadingLayout = findView(contentView, R.id.id_loading_layout);
        mPullRefreshLayout = findView(contentView, R.id.id_pull_refresh_layout);
        mRecyclerView = findView(contentView, R.id.rl_recycler_view);
        mBlankLayout = findView(contentView, R.id.id_blank_layout);

    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mPullRefreshLayout.setOnRefreshListener(mRefreshListener);
        setRecyclerView();
        showLayout(SHOW_TYPE.CONTENT);
    }


    /**
     * Paginate is built last, after the adapter is set on the view, and adds a loading row made by
     * the default creator.
     */
    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());/*设置默认item动画*/
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mAdapter = new OwnedRecordAdapter(getActivity());
        mAdapter.setItemClickListener(mItemOnClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack).addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .build();
    }

    @Override
    public void loadListDataSucceed(List<OwnedRecordBizModel> data, boolean hasLoadAllData) {
        setRefreshing(false);
        // The flags are updated before the layout switch, so Paginate may ask for the next page as
        // soon as this returns. Any empty list, first page or later, shows the blank layout and
        // leaves the adapter untouched; otherwise the data goes to updateView.
        mHasAllLoad = hasLoadAllData;
        mIsOnLoading = false;
        if (data.size() == 0) {
            showLayout(SHOW_TYPE.BLANK);
        } else {
            /*更新UI*/
            showLayout(SHOW_TYPE.CONTENT);
            mAdapter.updateView(data);
        }
    }

    @Override
    public void onErrorService(@NonNull String msg) {
        setRefreshing(false);
        // Only the loading flag is cleared; mHasAllLoad and the visible layout stay as they are,
        // and an empty message shows no toast.
        mIsOnLoading = false;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(getActivity(), msg);
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(getActivity(), msg);
        }
    }

    /***************************************私有效果区***************************************/

    private void setRefreshing(boolean refreshing) {
        mPullRefreshLayout.setRefreshing(refreshing);
    }

    private void showLayout(SHOW_TYPE showType) {
        // Exactly one of the two layouts is visible: CONTENT shows the loading layout and hides
        // the blank one, and BLANK does the reverse.
        mLoadingLayout.setVisibility(showType == SHOW_TYPE.CONTENT ? View.VISIBLE : View.GONE);
        mBlankLayout.setVisibility(showType == SHOW_TYPE.BLANK ? View.VISIBLE : View.GONE);
    }

    /***************************************内部类区***************************************/
    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets 5dp left, 5dp right and 7dp top, and only the last adapter position
            // also gets 7dp bottom. With 4 items, position 3 equals 4 - 1 and gets the bottom
            // margin, while positions 0 to 2 get 0.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.set(LFUiOps.dip2px(5f), LFUiOps.dip2px(7f), LFUiOps.dip2px(5f), LFUiOps.dip2px(7f));
            } else {
                outRect.set(LFUiOps.dip2px(5f), LFUiOps.dip2px(7f), LFUiOps.dip2px(5f), 0);
            }

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }
    }


}
