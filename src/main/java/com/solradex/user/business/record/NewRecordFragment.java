/*
 * Shows the new-house record list, switching between a login reminder, a blank view and the
 * loading/content layout via showLayout. NewRecordFragPresenter performs all loading and reports
 * back through loadRecordListSucceed or onErrorService. Pull-to-refresh, the retry button and
 * initLoadData start a reload, while Paginate calls loadMore near the list's end. The flags
 * mIsOnLoading and mHasAllLoad, set by these callbacks, decide whether Paginate may ask for more.
 */
package com.solradex.user.business.record;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewRecordFragUI;
import com.solradex.user.bridge.presenter.NewRecordFragPresenter;
import com.solradex.user.business.record.model.bizmodel.NewRecordBizModel;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.base.component.businessview.record.LFRemindLoginLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewRecordFragment extends LFBaseServiceFragment implements INewRecordFragUI {
    private RecyclerView mRecyclerView;
    private NewRecordAdapter mAdapter;
    private PullRefreshLayout mRefreshLayout;
    private LFLoadingLayout mLoadingLayout;
    private LFRemindLoginLayout mRemindLogin;
    private NewRecordFragPresenter mPresenter;
    /* 是否正在加载*/
    private boolean mIsOnLoading = true;
    /**
     * Set from the presenter's result; an error also forces it true, which stops further load-more
     * until a refresh or retry resets it.
     */
    private boolean mHasAllLoad = false;

    private Paginate mPaginate;
    private LFBlankLayout mBlankLayout;

    /**
     * In showLayout, any value other than CONTENT, BLANK or REMIND hides all three layouts.
     */
    private enum SHOW_TYPE {NONE, BLANK, REMIND, BLANK_REFRESH, CONTENT}

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            // Retry clears the end-of-list flag so paging can resume after the reload succeeds.
            mHasAllLoad = false;
            mLoadingLayout.showProgress();
            mPresenter.loadNewRecordList(false);
        }
    };

    private LFBlankLayout.OnBtnClickListener mBlankViewClickListener = new LFBlankLayout.OnBtnClickListener() {
        @Override
        public void onClick() {
            mPresenter.backToMap();
        }
    };
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Marking loading here keeps Paginate from starting a load-more while the refresh is
            // in flight.
            mIsOnLoading = true;
            mHasAllLoad = false;
            mPresenter.loadNewRecordList(false);
        }
    };

    private NewRecordItemView.ItemOnClickListener mItemOnClickListener = new NewRecordItemView.ItemOnClickListener() {
        @Override
        public void onClick(NewRecordItemView.ClickType type, View view, NewRecordBizModel bizModel) {
            mPresenter.processItemOnClick(type, bizModel);
        }

        @Override
        public void onLongClick(NewRecordItemView.ClickType type, NewRecordBizModel bizModel) {

        }
    };


    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Setting the flag before calling the presenter makes isLoading return true at once,
            // so Paginate does not trigger again.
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

    public static NewRecordFragment getIns(Bundle bundle) {
        NewRecordFragment fragment = new NewRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadRecordListSucceed(List<NewRecordBizModel> listData) {
        mIsOnLoading = false;
        setRefreshing(false);
        // An empty result shows the blank view and leaves the adapter's old data in place.
        if (listData.size() == 0) {
            showLayout(SHOW_TYPE.BLANK);
        } else {
            showLayout(SHOW_TYPE.CONTENT);
            mAdapter.updateView(listData);
        }
    }

    @Override
    public void loadRecordListSucceed(List<NewRecordBizModel> listData, boolean hasLoadedAllItems) {
        // The flag is stored before delegating, so hasLoadedAllItems is already current when the
        // list redraws.
        mHasAllLoad = hasLoadedAllItems;
        loadRecordListSucceed(listData);
    }

    @Override
    public void onErrorService(String data) {
        mIsOnLoading = false;
        // Treating an error as fully loaded stops Paginate from retrying load-more in a loop.
        mHasAllLoad = true;
        setRefreshing(false);
        if (data != null && !data.isEmpty()) {
            Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String text) {
        if (text != null && !text.isEmpty()) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets this view and the host activity, so it must be created before any
        // load call.
        mPresenter = new NewRecordFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        // Reloads when the refresh manager flags new records or the list is empty, e.g. the first
        // time this page is selected.
        if (LFRefreshManager.getIns().isNeedRefreshNewRecord() || mAdapter.getItemCount() == 0) {
            if (LFUserInfoOps.isUserLogin()) {
                showLayout(SHOW_TYPE.CONTENT);
                mAdapter.resetView();
                mLoadingLayout.showProgress();
                mPresenter.loadNewRecordList(false);
            } else {
                // 用户未登录
                mAdapter.resetView();
                showLayout(SHOW_TYPE.REMIND);
            }
        }

        // Refresh type 2 is cleared on every call, even when no reload happened.
        LFRefreshManager.getIns().deleteRefreshType(2);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        // The loading layout is the only listener returned.
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mPaginate != null) {
            // Unbinding releases Paginate's hold on the RecyclerView and callbacks.
            mPaginate.unbind();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frag_new_house_record, null);
        initViews(rootView);
        // setViewsData uses the views found by initViews, so the order matters.
        setViewsData();
        return rootView;
    }

    private void initViews(View rootView) {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.id_loading_layout);
        mRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.id_new_record_refresh_layout);
        mRecyclerView = (RecyclerView) findView(rootView, R.id.rl_recycler_view);
        mBlankLayout = (LFBlankLayout) findView(rootView, R.id.id_blank_layout);
        mRemindLogin = (LFRemindLoginLayout) findView(rootView, R.id.id_remind_login);
    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mBlankLayout.setOnBtnClickListener(mBlankViewClickListener);
        setRecyclerView();

        mRemindLogin.setBtnOnClickListener(new LFRemindLoginLayout.OnBtnClickListener() {
            @Override
            public void onClick() {
                mPresenter.startLoginActivity();
            }
        });

        if (!LFUserInfoOps.isUserLogin()) {
            // Logged-out users see only the reminder, with no progress spinner behind it.
            mLoadingLayout.removeProgress();
            showLayout(SHOW_TYPE.REMIND);
        } else {
            showLayout(SHOW_TYPE.CONTENT);
        }

    }

    private void setRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mAdapter = new NewRecordAdapter(getActivity());

        mAdapter.setOnItemClickListener(mItemOnClickListener);
        mRecyclerView.setAdapter(mAdapter);


        // Load-more fires when the user scrolls to within 2 items of the end, and a loading row is
        // appended while it runs; the null creator and lookup leave the library defaults in place.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();

    }

    private void setRefreshing(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    private void showLayout(SHOW_TYPE showType) {
        // CONTENT is the only case that shows the loading layout.
        mLoadingLayout.setVisibility((showType == SHOW_TYPE.CONTENT) ? View.VISIBLE : View.GONE);
        mBlankLayout.setVisibility((showType == SHOW_TYPE.BLANK) ? View.VISIBLE : View.GONE);
        mRemindLogin.setVisibility((showType == SHOW_TYPE.REMIND) ? View.VISIBLE : View.GONE);
    }

    class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Each row gets 5dp left and right and 7dp top spacing, converted to pixels, with no
            // bottom gap.
            outRect.set(LFUiOps.dip2px(5), LFUiOps.dip2px(7), LFUiOps.dip2px(5), 0);

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }
    }

}
