/*
 * Shows the user's rent records as a paged, pull-to-refresh list, or a login prompt when signed
 * out, or a blank page when there are none. Loading goes through RentRecordFragPresenter, which
 * answers through loadListDataSucceed or onErrorService. Pull-to-refresh, the error retry and
 * end-of-list paging all start loads and share two flags, mIsOnLoading and mHasAllLoad, which the
 * paging callbacks read. The views and adapter are built in onCreateView, and initLoadData needs
 * the adapter to exist.
 */
package com.zenrefen.rent.business.record;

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
import android.widget.Toast;

import com.zenrefen.rent.R;
import com.zenrefen.rent.bridge.iui.IRentRecordFragUI;
import com.zenrefen.rent.bridge.presenter.RentRecordFragPresenter;
import com.zenrefen.rent.business.record.model.RentRecordBizModel;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.base.component.businessview.record.LFRemindLoginLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RentRecordFragment extends LFBaseServiceFragment implements IRentRecordFragUI {

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static RentRecordFragment getIns(Bundle bundle) {
        RentRecordFragment fragment = new RentRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private enum SHOW_TYPE {
        NONE, BLANK, REMIND, BLANK_REFRESH, CONTENT
    }

    // page list
    private boolean mIsOnLoading = true;
    /**
     * mIsOnLoading starts true, so paging cannot ask for more before the first result arrives.
     * mHasAllLoad is true when the last result said every record is loaded, or after a service
     * error. Either flag being true stops onLoadMore.
     */
    private boolean mHasAllLoad = false;

    // UI references
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    private LFRemindLoginLayout mRemindLogin;
    private LFBlankLayout mBlankLayout;

    private Paginate mPaginate;
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Set before calling the presenter, so further scroll triggers report a load already
            // running and do not start a second request.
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
            //这里要加载数据
            mHasAllLoad = false;
            mPresenter.reloadList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            // Clears the flag set by onErrorService and shows progress before loading again with
            // the same argument as the first load.
            mHasAllLoad = false;
            mLoadingLayout.showProgress();
            mPresenter.loadRentRecordList(false);
        }
    };


    private LFBlankLayout.OnBtnClickListener mBlankViewClickListener = new LFBlankLayout.OnBtnClickListener() {
        @Override
        public void onClick() {
            mPresenter.backToMap();
        }
    };

    private RentRecordAdapter mAdapter;
    private RentRecordItemView.ItemOnClickListener mItemOnClickListener = new RentRecordItemView.ItemOnClickListener() {
        @Override
        public void onClick(RentRecordItemView.ClickType type, View view, RentRecordBizModel bizModel) {
            mPresenter.processItemOnClick(type, view, bizModel);
        }
    };

    private RentRecordFragPresenter mPresenter;

    /**
     * Passes true, where the first load and the error retry pass false.
     */
    public void reloadList() {
        mPresenter.loadRentRecordList(true);
    }

    @Override
    public void loadListDataSucceed(List<RentRecordBizModel> listData, boolean isAllLoad) {
        setRefreshing(false);
        mIsOnLoading = false;

        if (listData.size() == 0)
            showLayout(SHOW_TYPE.BLANK);
        else {
            showLayout(SHOW_TYPE.CONTENT);
            mHasAllLoad = isAllLoad;
            mAdapter.updateView(listData);
        }
    }

    @Override
    public void onErrorService(@NonNull String msg) {
        setRefreshing(false);
        // Marking everything loaded stops further paging after a failure, until a pull-to-refresh
        // or retry clears the flag.
        mHasAllLoad = true;
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns a one-item list holding the loading layout as this fragment's service listener.
        List list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RentRecordFragPresenter(this, getActivity());
    }

    public void refreshData() {
        initLoadData();
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();

        // Loads only when the refresh manager flags rent records or nothing is shown yet, so
        // returning to a filled list keeps it. Signed in, it clears old rows and loads with a
        // progress indicator. Signed out, it clears rows and shows the login prompt.
        if (LFRefreshManager.getIns().isNeedRefreshRentRecord() || mAdapter.getItemCount() == 0) {
            if (LFUserInfoOps.isUserLogin()) {
                showLayout(SHOW_TYPE.CONTENT);
                mLoadingLayout.showProgress();
                mAdapter.resetView();
                mPresenter.loadRentRecordList(false);
            } else {
                mAdapter.resetView();
                showLayout(SHOW_TYPE.REMIND);
            }
        }

        // Runs on every pass, whether or not a load was started.
        LFRefreshManager.getIns().deleteRefreshType(4);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unbinds paging before the base class tears down.
        if (mPaginate != null)
            mPaginate.unbind();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The fields are found first, because setViewsData uses them.
        View rootView = View.inflate(getActivity(), R.layout.frag_rent_record, null);
        initViews(rootView);
        setViewsData();
        return rootView;
    }

    private void initViews(View rootView) {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.id_loading_layout);
        mPullRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.id_pull_refresh_layout);
        mRecyclerView = (RecyclerView) findView(rootView, R.id.rl_recycler_view);
        mBlankLayout = (LFBlankLayout) findView(rootView, R.id.id_blank_layout);
        mRemindLogin = (LFRemindLoginLayout) findView(rootView, R.id.id_remind_login);
    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mPullRefreshLayout.setOnRefreshListener(mRefreshListener);
        mBlankLayout.setOnBtnClickListener(mBlankViewClickListener);
        mRemindLogin.setBtnOnClickListener(new LFRemindLoginLayout.OnBtnClickListener() {
            @Override
            public void onClick() {
                mPresenter.startLoginActivity();
            }
        });

        setRecyclerView();

        // Signed out, the progress indicator is removed and only the login prompt is visible.
        if (!LFUserInfoOps.isUserLogin()) {
            mLoadingLayout.removeProgress();
            showLayout(SHOW_TYPE.REMIND);
        } else
            showLayout(SHOW_TYPE.CONTENT);
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new ItemDecoration());

        mAdapter = new RentRecordAdapter(getActivity());
        mAdapter.setItemClickListener(mItemOnClickListener);
        mRecyclerView.setAdapter(mAdapter);

        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    private void setRefreshing(boolean isRefreshing) {
        mPullRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Exactly one of the three layouts is visible for CONTENT, BLANK or REMIND. Any other type
     * hides all three.
     */
    private void showLayout(SHOW_TYPE type) {
        mLoadingLayout.setVisibility(type == SHOW_TYPE.CONTENT ? View.VISIBLE : View.GONE);
        mBlankLayout.setVisibility(type == SHOW_TYPE.BLANK ? View.VISIBLE : View.GONE);
        mRemindLogin.setVisibility(type == SHOW_TYPE.REMIND ? View.VISIBLE : View.GONE);
    }

    class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row gets 5dp sides and 7dp on top. Only the last position also gets 7dp below,
            // so the list ends with the same gap that separates rows.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
                outRect.set(LFUiOps.dip2px(5.0f), LFUiOps.dip2px(7.0f), LFUiOps.dip2px(5.0f), LFUiOps.dip2px(7.0f));
            else
                outRect.set(LFUiOps.dip2px(5.0f), LFUiOps.dip2px(7.0f), LFUiOps.dip2px(5.0f), 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }
}
