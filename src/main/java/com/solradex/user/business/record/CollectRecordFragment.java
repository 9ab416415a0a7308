/*
 * Shows the signed-in user's collected houses as a paged, pull-to-refresh list, and switches to a
 * login prompt or an empty view when there is nothing to list. Loading is delegated to
 * CollectRecordFragPresenter, which answers through getDataSucceed, loadDataFailed and
 * deleteCollectSucceed; those callbacks reset the shared flags mIsOnLoading and mHasAllLoad that
 * the Paginate callbacks read to decide whether to request more pages. showLayout picks which of
 * the blank, remind-login and list views is visible from the login state and the presenter's list
 * size. initPresenter must have run before onCreate reads the presenter's entry flag.
 */
package com.solradex.user.business.record;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.base.component.businessview.record.LFRemindLoginLayout;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICollectListFragUI;
import com.solradex.user.bridge.presenter.CollectRecordFragPresenter;

import java.util.ArrayList;
import java.util.List;

public class CollectRecordFragment extends RecordBaseFragment implements ICollectListFragUI {

    public static final String TAG = CollectRecordFragment.class.getCanonicalName();

    private CollectRecordFragPresenter mPresenter;
    private CollectRecordAdapter mAdapter;

    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mRefreshLayout;
    private PullRefreshLayout mBlankRefreshLayout;
    private RecyclerView mRecyclerView;
    private LFBlankLayout mBlankLayout;
    private LFRemindLoginLayout mRemindLoginLayout;

    private Paginate mPaginate;
    /**
     * Both flags start true so the pager asks for nothing until the first load finishes; success
     * sets them from the response, and failure sets both so paging stops until a pull refresh.
     */
    private boolean mIsOnLoading = true;
    private boolean mHasAllLoad = true;

    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {

        @Override
        public void onLoadMore() {
            // Marked as loading before the request so the pager does not fire again while this
            // page is pending.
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

    private LFBlankLayout.OnBtnClickListener mBlankViewClickListener = new LFBlankLayout.OnBtnClickListener() {
        @Override
        public void onClick() {
            mPresenter.backToMap();
        }
    };

    private LFRemindLoginLayout.OnBtnClickListener mRemindViewClickListener =
            new LFRemindLoginLayout.OnBtnClickListener() {
                @Override
                public void onClick() {
                    mPresenter.startLoginActivity();
                }
            };

    private CollectRecordItemView.ItemOnClickListener onItemClickListener = new CollectRecordItemView.ItemOnClickListener() {
        @Override
        public void onClick(CollectRecordItemView.CLICK_TYPE type, HouseItem model) {
            mPresenter.processItemOnClick(type, model);
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull refresh reopens paging by clearing mHasAllLoad before the presenter refreshes
            // the list.
            mIsOnLoading = true;
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Retry after a service error shows the progress again, then reloads the whole list.
            mLoadingLayout.showProgress();
            mPresenter.loadCollectRecordList();
        }

        @Override
        public void onBack() {
            CollectRecordFragment.this.getActivity().onBackPressed();
        }
    };

    /**
     * Display states for showLayout; NONE is not chosen anywhere here, and BLANK_REFRESH only
     * selects which refresh wrapper is visible.
     */
    private enum SHOW_TYPE {NONE, BLANK, REMIND, BLANK_REFRESH, CONTENT}

    public static CollectRecordFragment getIns(Bundle bundle) {
        CollectRecordFragment fragment = new CollectRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 从详情页面返回时，删除已收藏的数据
     */
    public void deleteItemFromDetail() {
        // Clears refresh type 4 in the shared refresh manager, as refreshFragment does, before
        // asking the presenter to remove the item.
        LFRefreshManager.getIns().deleteRefreshType(4);
        mPresenter.deleteItem();
    }

    @Override
    public void loadDataFailed(String msg) {
        // Failure stops paging by marking everything loaded and ends any refresh spinner; msg must
        // be non-null, and an empty msg shows no toast.
        mIsOnLoading = false;
        mHasAllLoad = true;
        setRefreshing(false);
        if (!msg.isEmpty())
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getDataSucceed(List<HouseItem> houseList, boolean isAllLoad) {
        mIsOnLoading = false;
        // The presenter decides whether more pages remain; the adapter takes a copy of the list,
        // and showLayout then picks the view from the presenter's own list size.
        mHasAllLoad = isAllLoad;
        setRefreshing(false);
        mAdapter.updateView(houseList);
        showLayout();
    }

    @Override
    public void deleteCollectSucceed(int position) {
        // showLayout re-checks the presenter's list size, so a list emptied by this delete
        // switches to the blank view.
        mAdapter.deleteItem(position);
        showLayout();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CollectRecordFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        // Loads only for a signed-in user when mCurrentSelectFragment is 2, which onCreate sets on
        // entry from IM; otherwise the loading spinner is just removed.
        if (LFUserInfoOps.isUserLogin() && mCurrentSelectFragment == 2) {
            mPresenter.loadCollectRecordList();
        } else {
            mLoadingLayout.removeProgress();
        }
    }

    @Override
    public void refreshFragment() {
        // Reloads only when the refresh manager reports the collect list as needing a refresh:
        // signed in, it shows progress and reloads; signed out, it empties both presenter and
        // adapter data and shows the login prompt.
        if (LFRefreshManager.getIns().isNeedRefreshCollect()) {
            if (LFUserInfoOps.isUserLogin()) {
                mLoadingLayout.showProgress();
                mPresenter.loadCollectRecordList();
            } else {
                mPresenter.resetListData();
                mAdapter.resetView();
                showLayout();
            }
        }
        // Refresh type 4 is cleared in every case, whether or not a reload ran.
        LFRefreshManager.getIns().deleteRefreshType(4);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        // Only the loading layout receives service events for this fragment.
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Copies the IM-entry flag into the presenter and, when it is set, selects fragment
            // index 2 so initLoadData will load.
            mPresenter.setEnterFromIm(bundle.getBoolean("com.solradex.ua.KEY_ENTER_COLLECT_RECORD_FROM_IM"));
            if (mPresenter.getEnterFromIm()) {
                mCurrentSelectFragment = 2;
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mPaginate != null) {
            // Detaches the pager from the RecyclerView before the view is torn down.
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from the container.
        View rootView = inflater.inflate(R.layout.frag_collect_list_layout, null);
        initViews(rootView);
        setViewsData();
        return rootView;
    }

    private void initViews(View rootView) {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mBlankLayout = (LFBlankLayout) findView(rootView, R.id.id_blank_layout);
        mBlankLayout.setOnBtnClickListener(mBlankViewClickListener);
        mRemindLoginLayout = (LFRemindLoginLayout) findView(rootView, R.id.id_remind_login_layout);
        mRemindLoginLayout.setBtnOnClickListener(mRemindViewClickListener);
        mRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.id_pull_refresh_layout);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mBlankRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.id_blank_refresh_layout);
        // The list's and the blank view's pull-refresh wrappers share one listener, so pulling on
        // either runs the same reload.
        mBlankRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView = (RecyclerView) findView(rootView, R.id.rl_recycler_view);
    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        setRecyclerView();
        // Signed-out users never get a load here, so the spinner is dropped and the login prompt
        // is shown right away.
        if(!LFUserInfoOps.isUserLogin()){
            mLoadingLayout.removeProgress();
            showLayout();
        }
    }

    private void setRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecordItemDecoration());
        mAdapter = new CollectRecordAdapter(getActivity());
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // More pages are requested when the list scrolls within 2 items of its end, with a loading
        // row added at the end of the list.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    private void showLayout() {
        SHOW_TYPE mType;
        // Signed-out wins over any list contents; after that, an empty presenter list gives BLANK.
        // Example: signed in with 0 items shows the blank view and the blank refresh wrapper and
        // hides the list.
        if (!LFUserInfoOps.isUserLogin()) {
            mType = SHOW_TYPE.REMIND;
            mLoadingLayout.removeProgress();
        } else if (mPresenter.getListData().size() == 0) {
            mType = SHOW_TYPE.BLANK;
        } else {
            mType = SHOW_TYPE.CONTENT;
        }
        mBlankLayout.setVisibility(mType == SHOW_TYPE.BLANK ? View.VISIBLE : View.GONE);
        // The blank view's click target is hidden when the fragment was entered from IM.
        mBlankLayout.hideClickView(mPresenter.getEnterFromIm());
        mRemindLoginLayout.setVisibility(mType == SHOW_TYPE.REMIND ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mType == SHOW_TYPE.CONTENT ? View.VISIBLE : View.GONE);
        // BLANK and REMIND both map to BLANK_REFRESH, so the blank wrapper shows for either, while
        // only CONTENT shows the list's wrapper.
        showRefreshLayout(mType == SHOW_TYPE.CONTENT ? SHOW_TYPE.CONTENT : SHOW_TYPE.BLANK_REFRESH);
    }

    private void showRefreshLayout(SHOW_TYPE type) {
        mBlankRefreshLayout.setVisibility(type == SHOW_TYPE.BLANK_REFRESH ? View.VISIBLE : View.GONE);
        // Pulling on the blank wrapper is enabled only for a signed-in user.
        mBlankRefreshLayout.canPullRefreshLayout(LFUserInfoOps.isUserLogin());
        mRefreshLayout.setVisibility(type == SHOW_TYPE.CONTENT ? View.VISIBLE : View.GONE);
    }

    private void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
        // Both wrappers are set because either one may be the visible one.
        mBlankRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Adds a 5 dp gap above the first item and below the last, and paints those gaps white.
     */
    class RecordItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, LFUiOps.dip2px(5), 0, 0);
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, LFUiOps.dip2px(5));
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Paints by child index among the attached views, so the first and last attached
            // children each get a white strip as tall as the gap.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView dumpParent = new RecyclerView(parent.getContext());
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getTop() + params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.white));
                if (i == 0) {
                    c.drawRect(left, top - LFUiOps.dip2px(5), right, top, paint);
                }
                if (i == childCount - 1) {
                    c.drawRect(left, bottom, right, bottom + LFUiOps.dip2px(5), paint);
                }
            }
        }
    }

}
