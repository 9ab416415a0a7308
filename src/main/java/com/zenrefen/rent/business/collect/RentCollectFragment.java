/*
 * Shows the user's favourited rentals in a pull-to-refresh list with endless paging. The
 * overridden init hooks create a RentCollectFragPresenter and ask it for the first page. The
 * presenter answers through the IRentCollectFragUI methods, which feed the adapter and switch
 * between the blank and loading layouts. The flags mIsOnLoading and mHasAllLoad are shared between
 * those answers, the refresh listener and the Paginate callbacks, which read them to decide
 * whether scrolling may request another page. Taps on rows and on the blank view's button go to
 * the presenter, and one instance is held in a static field until it is destroyed.
 */
package com.zenrefen.rent.business.collect;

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

import com.zenrefen.rent.R;
import com.zenrefen.rent.bridge.iui.IRentCollectFragUI;
import com.zenrefen.rent.bridge.presenter.RentCollectFragPresenter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.RentListItem;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房，我的收藏
 */

public class RentCollectFragment extends LFBaseServiceFragment implements IRentCollectFragUI{

    /**
     * Single shared instance handed out by getIns; it is cleared in onDestroy only when it still
     * points at the fragment being destroyed.
     */
    private static RentCollectFragment instance;
    private LFLoadingLayout mLoadingLayout;
    private LFBlankLayout mBlankLayout;
    private PullRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Paginate mPaginate;

    private RentCollectFragPresenter mPresenter;
    private RentCollectAdapter mAdapter;

    /**
     * Both flags start true, so Paginate sees a load in progress and no further pages until the
     * first response sets them.
     */
    private boolean mIsOnLoading = true;
    private boolean mHasAllLoad = true;

    /**
     * Double-checked creation under the class lock; args are applied only when the instance is
     * first created, and later calls return the existing fragment with its original arguments.
     */
    public static RentCollectFragment getIns(Bundle args){
        if (instance == null) {
            synchronized(RentCollectFragment.class){
                if (instance == null) {
                    instance = new RentCollectFragment();
                    instance.setArguments(args);
                }
            }
        }
        return instance;
    }


    /**
     * 我的收藏 - 获取Presenter
     */
    @Override protected void initPresenter() {
        mPresenter = new RentCollectFragPresenter(getActivity(), this);
    }

    /**
     * 我的收藏 - 加载初始数据
     */
    @Override protected void initLoadData() {
        mPresenter.loadCollectRecordList();
    }


    /**
     * 我的收藏 - 加载失败
     */
    @Override public void loadDataFailed(String errorMsg) {
        // A failed load stops paging until the user pulls to refresh, which sets mHasAllLoad back
        // to false.
        mIsOnLoading = false;
        mHasAllLoad = true;
        setRefreshing(false);
        //页面可见时提示消息
        if (!errorMsg.isEmpty() && getUserVisibleHint()){
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 我的收藏 - 获取数据成功
     */
    @Override public void getDataSucceed(List<RentListItem> houseList, boolean hasAllLoad) {
        mIsOnLoading = false;
        // hasAllLoad comes from the presenter and decides whether scrolling to the end may ask for
        // another page.
        mHasAllLoad = hasAllLoad;
        setRefreshing(false);
        //更新列表
        mAdapter.updateView(houseList);
        //显示空视图
        showLayout(houseList.size());
    }

    /**
     * 我的收藏 - 删除收藏成功
     */
    @Override public void deleteCollectSucceed(RentListItem houseItem) {
        //更新列表
        mAdapter.deleteItem(houseItem);
        //显示空视图
        showLayout(mAdapter.getItemCount());
    }

    /**
     * 我的收藏 - 删除房源（由房源详情页面发起）
     */
    public void deleteItemFromDetail(){
        //更新列表
        mAdapter.deleteItem(mPresenter.getCurrentItem());
        //显示空视图
        showLayout(mAdapter.getItemCount());
    }


    /**
     * 显示空视图
     */
    private void showLayout(int listSize){
        // Zero rows shows the blank layout and hides the loading layout; any other count does the
        // reverse.
        mBlankLayout.setVisibility(listSize == 0? View.VISIBLE : View.GONE);
        mLoadingLayout.setVisibility(listSize != 0? View.VISIBLE : View.GONE);
    }


    /**
     * The loading layout is the only listener handed to the base fragment.
     */
    @Override public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> serviceListeners = new ArrayList<ViewServiceListener>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Copies the flag from the arguments into the presenter, so mPresenter must already
            // exist when onCreate runs.
            mPresenter.setEnterFromIm(args.getBoolean("com.solradex.ua.KEY_ENTER_COLLECT_RECORD_FROM_IM"));
        }
    }

    /**
     * 我的收藏 - 销毁
     */
    @Override public void onDestroyView() {
        // Detaches the pagination helper before the view hierarchy goes away; the null check
        // covers a view that was never built.
        if (mPaginate != null){
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Compares against this, so destroying a fragment that is not the stored instance leaves
        // the field alone.
        synchronized(RentCollectFragment.class){
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * 我的收藏 - 视图
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews must run before setViewsData, which uses the views
        // it looks up.
        View rootView = View.inflate(getActivity(), R.layout.frag_rent_collect_layout, null);
        initViews(rootView);
        setViewsData();
        return rootView;
    }

    private void initViews(View rootView) {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mBlankLayout = (LFBlankLayout) findView(rootView, R.id.id_blank_layout);
        mBlankLayout.setOnBtnClickListener(mBlankViewClickListener);
        mRefreshLayout = (PullRefreshLayout) findView(rootView, R.id.id_pull_refresh_layout);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView = (RecyclerView) findView(rootView, R.id.rl_recycler_view);
    }

    /**
     * Pull-to-refresh marks a load in progress and reopens paging before asking the presenter to
     * reload.
     */
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
            mIsOnLoading = true;
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private LFBlankLayout.OnBtnClickListener mBlankViewClickListener = new LFBlankLayout.OnBtnClickListener() {
        @Override public void onClick() {
            mPresenter.backToMap();
        }
    };

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        setRecyclerView();
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecordItemDecoration());
        mAdapter = new RentCollectAdapter(getActivity());
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        // Paginate calls mRecyclerPaginateCallBack when the list scrolls to within two items of
        // its end, and adds a loading row at the bottom.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    private void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override public void onLoadMore() {
            // Set before asking the presenter, so isLoading returns true at once and a second
            // request for the same page is not fired.
            mIsOnLoading = true;
            mPresenter.loadMore();
        }

        @Override public boolean isLoading() {
            return mIsOnLoading;
        }

        @Override public boolean hasLoadedAllItems() {
            return mHasAllLoad;
        }
    };

    private RentCollectItemView.ItemOnClickListener onItemClickListener = new RentCollectItemView.ItemOnClickListener() {
        @Override public void onClick(RentCollectItemView.CLICK_TYPE type, RentListItem model) {
            mPresenter.processItemOnClick(type, model);
        }
    };

    /**
     * Adds a 5dp gap above the first adapter item and below the last one, and paints those gaps
     * white.
     */
    class RecordItemDecoration extends RecyclerView.ItemDecoration {
        public RecordItemDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With a single item the else branch is skipped, so only the top gap is added.
            if (parent.getChildAdapterPosition(view) == 0 ) {
                outRect.set(0, LFUiOps.dip2px(5), 0, 0);
            }
            else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, LFUiOps.dip2px(5));
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            // Draws per attached child, keyed on the child index rather than the adapter position,
            // so the white bars follow the first and last views on screen.
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getTop() + params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;

                Paint myPaint = new Paint();
                myPaint.setColor(getResources().getColor(android.R.color.white));
                if (i == 0){
                    c.drawRect(left, top - LFUiOps.dip2px(5), right, top, myPaint);
                }
                if (i == childCount - 1){
                    c.drawRect(left, bottom, right, bottom + LFUiOps.dip2px(5), myPaint);
                }
            }
        }
    }

    /**
     * Retry shows the progress view and repeats the first-page request; back is passed to the
     * activity.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override public void onRetry() {
            mLoadingLayout.showProgress();
            mPresenter.loadCollectRecordList();
        }

        @Override public void onBack() {
            getActivity().onBackPressed();
        }
    };

}
