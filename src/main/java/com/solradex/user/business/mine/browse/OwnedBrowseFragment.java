package com.solradex.user.business.mine.browse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.OwnedHouseRecyclerAdapter;
import com.solradex.user.business.mine.browse.presenter.OwnedBrowseFragPresenter;
import com.solradex.user.business.mine.browse.ui.IOwnedBrowseFragUI;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房浏览
 */
public class OwnedBrowseFragment extends LFBaseServiceFragment
        implements IOwnedBrowseFragUI {

    public static final String TAG = OwnedBrowseFragment.class.getCanonicalName();

    private RecyclerView mRecyclerView;
    private OwnedHouseRecyclerAdapter mAdapter;

    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mRefreshLayout;
    private LFBlankLayout mBlankLayout;
    private Paginate mPaginate;    //上拉刷新

    /**
     * Starts true so pagination does not ask for more before the first result arrives.
     */
    private boolean mIsOnLoading = true; //是否正在加载
    /**
     * Also starts true; a refresh sets it false, and each result then sets it from the server's
     * reply.
     */
    private boolean mHasAllLoad = true; //是否全部加载完成

    private OwnedBrowseFragPresenter mPresenter;

    public static OwnedBrowseFragment getIns(Bundle bundle) {
        OwnedBrowseFragment ins = new OwnedBrowseFragment();
        ins.setArguments(bundle);
        return ins;
    }

    /**
     * Paginate calls onLoadMore only while both isLoading and hasLoadedAllItems return false.
     */
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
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

    private OwnedHouseListItemView.ItemOnClickListener onItemClickListener = new OwnedHouseListItemView.ItemOnClickListener() {
        @Override
        public void onClick(HouseItem itemModel ,View view) {
            mPresenter.processItemOnClick(itemModel);
        }

        @Override
        public void onLongClick(HouseItem itemModel) {

        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets paging so that load more is allowed again once the refreshed first page
            // lands.
            mIsOnLoading = true;
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mLoadingLayout.showProgress();
            mPresenter.loadCollectRecordList();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    ///////////////////////////////////////////////////////////////
    //////////////////////////Presenter回调//////////////////////////
    ///////////////////////////////////////////////////////////////

    @Override
    public void loadDataFailed(String msg) {
        // A failure marks everything as loaded, which stops paging from retrying until the next
        // refresh.
        mIsOnLoading = false;
        mHasAllLoad = true;
        setRefreshing(false);
        // msg must not be null. Unlike the new-house tab, the toast shows even while this tab is
        // offscreen.
        if (!msg.isEmpty()) ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void getDataSucceed(List<HouseItem> datas, boolean hasAllLoad) {
        mIsOnLoading = false;
        mHasAllLoad = hasAllLoad;
        setRefreshing(false);
        mAdapter.updateView(datas);
        // Decides blank or list from the size of this batch alone; an empty list shows the blank
        // view.
        showLayout(datas.size());
    }

    private void showLayout(int size) {
        mBlankLayout.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        mLoadingLayout.setVisibility(size != 0 ? View.VISIBLE : View.GONE);
    }
    ///////////////////////////////////////////////////////////////
    //////////////////////////Presenter回调//////////////////////////
    ///////////////////////////////////////////////////////////////

    @Override
    protected void initPresenter() {
        mPresenter = new OwnedBrowseFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.loadCollectRecordList();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void onDestroyView() {
        // Unbinds the paging scroll listener before the view hierarchy is torn down.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout params from the XML are ignored.
        View rooView = View.inflate(getActivity(), R.layout.frag_owned_browse_list_layout, null);
        initViews(rooView);
        setViewsData();
        return rooView;
    }

    private void initViews(View view) {
        mLoadingLayout = findView(view, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);

        mBlankLayout = (LFBlankLayout) findView(view, R.id.id_blank_layout);

        mRefreshLayout = findView(view, R.id.id_pull_refresh_layout);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mRecyclerView = findView(view, R.id.rl_recycler_view);
    }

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

        mAdapter = new OwnedHouseRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        // Loading is triggered two items from the end, with the library's default loading row.
        mPaginate = RecyclerPaginate
                .with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    /**
     * 设置刷新状态
     */
    private void setRefreshing(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    class RecordItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // One pixel under each row is left for the divider.
            outRect.bottom = 1;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            //获取每一个item的父布局坐标
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                // A Paint is allocated for each row on every draw pass.
                Paint mPaint = new Paint();
                mPaint.setColor(Color.parseColor("#e4e4e4"));
                //分割线要留出头尾的间隔
                if (i != childCount - 1)
                    c.drawRect(left + LFUiOps.dip2px(10.0F), top, right, top + 1, mPaint);
            }
        }
    }

}
