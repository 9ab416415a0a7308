/*
 * Shows the signed-in user's owned-record list and routes loading and navigation through
 * OwnedRecordFragPresenter, which answers through the IOwnedRecordFragUI callbacks. onCreateView
 * looks up the views, wires listeners and builds the RecyclerView, adapter and Paginate.
 * initLoadData then decides whether to fetch, from the refresh flag, an empty adapter and the
 * login state. Results arrive in loadListDataSucceed or onErrorService, which stop the
 * pull-to-refresh spinner and switch among the content, blank and login-reminder layouts through
 * showLayout.
 */
package com.solradex.user.business.record;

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

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IOwnedRecordFragUI;
import com.solradex.user.bridge.presenter.OwnedRecordFragPresenter;
import com.solradex.user.business.record.model.bizmodel.OwnedRecordBizModel;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.base.component.businessview.record.LFRemindLoginLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐记录列表
 */

public class OwnedRecordFragment extends LFBaseServiceFragment
        implements IOwnedRecordFragUI {
    private OwnedRecordFragPresenter mPresenter;//MVP

    //*************************************************************************************************
    //列表常量和变量
    //*************************************************************************************************
    private RecyclerView mRecyclerView;
    private OwnedRecordAdapter mAdapter;

    private PullRefreshLayout mPullRefreshLayout;
    private LFLoadingLayout mLoadingLayout;

    private LFBlankLayout mBlankLayout;
    private LFRemindLoginLayout mRemindLogin;

    /**
     * Reported to Paginate through isLoading; starts true and is set true again each time
     * onLoadMore fires.
     */
    private boolean mIsOnLoading = true;

    private OwnedRecordPopupDialog mPopupDialog;

    private Paginate mPaginate;

    //*************************************************************************************************
    //加载更多
    //*************************************************************************************************
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public boolean isLoading() {
            return mIsOnLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            // Answers true unconditionally, whatever has been loaded.
            return true;
        }

        @Override
        public void onLoadMore() {
            mIsOnLoading = true;
            mPresenter.loadMore();
        }
    };

    //*************************************************************************************************
    //刷新相关
    //*************************************************************************************************
    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pulling down asks the presenter to reload; the spinner is turned off again in
            // loadListDataSucceed or onErrorService.
            super.onRefresh();
            mPresenter.reloadList();
        }
    };

    //加载出错页面的监听
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            super.onRetry();
            // Retry shows the progress state first, then repeats the request with the same false
            // argument initLoadData uses.
            mLoadingLayout.showProgress();
            mPresenter.loadOwnedRecordList(false);
        }

        @Override
        public void onBack() {
            super.onBack();
        }
    };

    //空白页面按钮的点击
    private LFBlankLayout.OnBtnClickListener mBlankViewClickListener = new LFBlankLayout.OnBtnClickListener() {
        @Override
        public void onClick() {
            mPresenter.backToMap();
        }
    };

    /**
     * Every row click is forwarded unchanged to the presenter, which acts on the ClickType.
     */
    private OwnedRecordItemView.ItemOnClickListener mItemOnClickListener = new OwnedRecordItemView.ItemOnClickListener() {
        @Override
        public void onClick(OwnedRecordItemView.ClickType type, View mItemView, OwnedRecordBizModel mItemData) {
            mPresenter.processItemOnClick(type, mItemView, mItemData);
        }
    };

    //*************************************************************************************************
    //生命周期
    //*************************************************************************************************
    public static OwnedRecordFragment getIns(Bundle options) {
        // Factory that attaches the given Bundle as the fragment's arguments.
        OwnedRecordFragment mFragment = new OwnedRecordFragment();
        mFragment.setArguments(options);
        return mFragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OwnedRecordFragPresenter(this, getActivity());
    }

    /**
     * Relies on mAdapter, which setRecyclerView creates during onCreateView. A fetch happens only
     * when a refresh was requested or the adapter has no rows, and a logged-out user gets the
     * login reminder instead of a request.
     */
    @Override
    protected void initLoadData() {
        super.initLoadData();
        //需要刷新 OR 列表是空
        if (LFRefreshManager.getIns().isNeedRefreshOwnedRecord()
                || mAdapter.getItemCount() == 0) {
            if (LFUserInfoOps.isUserLogin()) {  //用户已登录
                showLayout(SHOW_TYPE.CONTENT);
                mLoadingLayout.showProgress();
                // Empties the adapter's current list before requesting a fresh one.
                mAdapter.resetView();
                mPresenter.loadOwnedRecordList(false);
            } else {                            //用户未登录
                mAdapter.resetView();
                showLayout(SHOW_TYPE.REMIND);
            }
        }
        // Refresh type 1 is cleared after every call, whether or not a fetch was started.
        LFRefreshManager.getIns().deleteRefreshType(1);
    }

    public void reloadList() {
        // Unlike initLoadData and retry, this passes true to loadOwnedRecordList.
        mPresenter.loadOwnedRecordList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The paginate helper is unbound before super.onDestroy, and only if setRecyclerView
        // created it.
        if (null != mPaginate) {
            mPaginate.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void showPopupDialog(boolean isCityAgent) {
        // The dialog is prepared (created once, then given the city-agent flag) before being shown
        // under its TAG.
        initPopupDialog(isCityAgent);
        mPopupDialog.show(getActivity().getSupportFragmentManager(), OwnedRecordPopupDialog.TAG);
    }

    //设置获取到的记录列表
    @Override
    public void loadListDataSucceed(List<OwnedRecordBizModel> itemList, boolean isAllLoaded) {
        // An empty result switches to the blank layout without touching the adapter; otherwise the
        // adapter takes over this list object and the view jumps back to the top.
        setRefreshing(false);
        if (itemList.size() == 0) {
            showLayout(SHOW_TYPE.BLANK);
        } else {
            showLayout(SHOW_TYPE.CONTENT);
            mAdapter.updateView(itemList);
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onErrorService(@NonNull String msg) {
        // Errors only stop the spinner and toast a non-empty message; the current layout and list
        // stay as they are.
        setRefreshing(false);
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new list is built on each call and holds only the loading layout.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; views are looked up before setViewsData wires them, since
        // every listener targets a found view.
        View mView = View.inflate(getActivity(), R.layout.frag_owned_record, null);

        initViews(mView);
        setViewsData();
        return mView;
    }

    private void initViews(View mView) {
        mLoadingLayout = (LFLoadingLayout) findView(mView, R.id.id_loading_layout);
        mPullRefreshLayout = (PullRefreshLayout) findView(mView, R.id.id_pull_refresh_layout);
        mRecyclerView = (RecyclerView) findView(mView, R.id.rl_recycler_view);
        mBlankLayout = (LFBlankLayout) findView(mView, R.id.id_blank_layout);
        mRemindLogin = (LFRemindLoginLayout) findView(mView, R.id.id_remind_login);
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

        // The first layout follows the login state: logged-out users see the reminder with the
        // progress indicator removed, logged-in users see the content layout.
        if (!LFUserInfoOps.isUserLogin()) {
            mLoadingLayout.removeProgress();
            showLayout(SHOW_TYPE.REMIND);
        } else {
            showLayout(SHOW_TYPE.CONTENT);
        }
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new ItemDecoration());

        mAdapter = new OwnedRecordAdapter(getActivity());
        mAdapter.setItemClickListener(mItemOnClickListener);
        mRecyclerView.setAdapter(mAdapter);

        // Paginate watches the list with a trigger threshold of 2 and adds a loading row,
        // consulting mRecyclerPaginateCallBack for isLoading, hasLoadedAllItems and onLoadMore.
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

    private void initPopupDialog(boolean isCityAgent) {
        // Created lazily and reused, so the click listener is attached only once; setCityAgent
        // runs on every call so a reused dialog reflects the latest flag.
        if (mPopupDialog == null) {
            mPopupDialog = new OwnedRecordPopupDialog();
            mPopupDialog.setDialogClickListener(new OwnedRecordPopupDialog.DialogClickListener() {
                @Override
                public void onClick(@OwnedRecordPopupDialog.ClickType int clickType) {
                    // Type 1 logs the change-broker event and opens the agent change screen, type
                    // 2 opens the cancel-city-agent dialog; every type, others included, then
                    // dismisses the dialog.
                    if (clickType == 1) {
                        AnalyticsOps.addClickEvent(OwnedRecordFragment.this, EventName._74_ChangeBroker);//推荐列表-更换经纪人
                        mPresenter.startChangeAgentActivity();

                    } else if (clickType == 2) {
                        mPresenter.showCancelCityAgentDialog();
                    }
                    mPopupDialog.dismiss();
                }
            });
        }
        mPopupDialog.setCityAgent(isCityAgent);
    }

    //列表布局
    private enum SHOW_TYPE {
        NONE, BLANK, REMIND, BLANK_REFRESH, CONTENT
    }

    ;

    /**
     * Exactly one of the three layouts is visible for CONTENT, BLANK or REMIND; NONE and
     * BLANK_REFRESH hide all three.
     */
    private void showLayout(SHOW_TYPE showType) {
        mLoadingLayout.setVisibility(showType == SHOW_TYPE.CONTENT ? View.VISIBLE : View.GONE);
        mBlankLayout.setVisibility(showType == SHOW_TYPE.BLANK ? View.VISIBLE : View.GONE);
        mRemindLogin.setVisibility(showType == SHOW_TYPE.REMIND ? View.VISIBLE : View.GONE);
    }

    ///列表间隔线
    class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row gets 5dp left and right and 7dp top; only the last adapter position also
            // gets 7dp bottom. With three rows, positions 0 and 1 have bottom 0 and position 2 has
            // bottom 7dp, so each gap between rows is 7dp and the list ends with 7dp.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.set(LFUiOps.dip2px(5.0f), LFUiOps.dip2px(7.0f), LFUiOps.dip2px(5.0f), LFUiOps.dip2px(7.0f));
            } else {
                outRect.set(LFUiOps.dip2px(5.0f), LFUiOps.dip2px(7.0f), LFUiOps.dip2px(5.0f), 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }
}
