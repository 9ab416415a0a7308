package com.solradex.user.business.mine.collect;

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
import com.solradex.business.houselist.newhouse.NewHouseListItemViewSmall;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.NewHouseMiniRecyclerAdapter;
import com.solradex.user.business.mine.collect.presenter.NewCollectFragPresenter;
import com.solradex.user.business.mine.collect.ui.INewCollectFragUI;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 新房收藏列表
 */
public class NewCollectFragment extends LFBaseServiceFragment implements INewCollectFragUI {

    public static final String TAG = NewCollectFragment.class.getCanonicalName();
    private NewCollectFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private LFBlankLayout mBlankLayout;
    private PullRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewHouseMiniRecyclerAdapter mAdapter;
    private Paginate mPaginate;
    private boolean mIsOnLoading = true;
    private boolean mHasAllLoad = true;

    public static NewCollectFragment getIns(Bundle bundle) {
        NewCollectFragment newCollectFragment = new NewCollectFragment();
        newCollectFragment.setArguments(bundle);
        return newCollectFragment;
    }

    public void deleteItemFromDetail() {
        mAdapter.deleteItem(mPresenter.getCurrentItem());
        showLayout(mAdapter.getItemCount());
    }

    public void reloadList() {
        mPresenter.refreshList();
    }

    @Override
    public void loadDataFailed(String errMsg) {
        mIsOnLoading = false;
        mHasAllLoad = true;
        setRefreshing(false);
        if (!errMsg.isEmpty() && getUserVisibleHint()) {
            ToastUtil.show(getActivity(), errMsg);
        }
    }

    @Override
    public void getDataSucceed(List<NewHouseItemModel> modelList, boolean hasAllLoad) {
        mIsOnLoading = false;
        mHasAllLoad = hasAllLoad;
        setRefreshing(false);
        mAdapter.updateView(modelList);
        showLayout(modelList.size());
    }

    @Override
    public void deleteCollectSucceed(List<NewHouseItemModel> modelList) {
        mAdapter.updateView(modelList);
        showLayout(mAdapter.getItemCount());
    }

    private void showLayout(int itemCount) {
        mBlankLayout.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        mLoadingLayout.setVisibility(itemCount == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewCollectFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.loadNewCollectList();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);

        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPresenter.setEnterFromIm(bundle.getBoolean("com.solradex.ua.KEY_ENTER_COLLECT_RECORD_FROM_IM"));
        }
    }

    @Override
    public void onDestroyView() {
        if (this.mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_new_collect_list_layout, null);
        initViews(view);
        setViewsData();
        return view;
    }

    private void initViews(View view) {
        mLoadingLayout = findView(view, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);

        mBlankLayout = findView(view, R.id.id_blank_layout);

        mRefreshLayout = findView(view, R.id.id_pull_refresh_layout);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mRecyclerView = findView(view, R.id.rl_recycler_view);
    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        setRecyclerView();
    }

    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecordItemDecoration());
        mAdapter = new NewHouseMiniRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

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

    private NewHouseListItemViewSmall.NewHouseItemViewCallBack onItemClickListener = new NewHouseListItemViewSmall.NewHouseItemViewCallBack() {
        @Override
        public void onGotoDetail(NewHouseItemModel model) {
            mPresenter.startDetailActivity(model);
        }

        @Override
        public void onLongClick(NewHouseItemModel model) {
            mPresenter.showDeleteItemDialog(model);
        }

        @Override
        public void onPlayVideo(NewHouseItemModel model) {

        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mIsOnLoading = true;
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    class RecordItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = 1;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#e4e4e4"));
                if (i != childCount - 1) {
                    c.drawRect(left + LFUiOps.dip2px(10.0F), top, right, top + 1, paint);
                }
            }
        }
    }

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mLoadingLayout.showProgress();
            mPresenter.loadNewCollectList();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };
}
