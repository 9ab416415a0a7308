/*
 * Shows an agent's house-viewing records as a paged, pull-to-refresh list, with the agent id taken
 * from the fragment arguments and handed to the presenter. The presenter does the loading and
 * reports back through loadListRecordSucceed or loadServiceDataFailed, which clear the loading
 * flag, stop the refresh spinner and feed the adapter. The mIsOnLoading and mHasAllLoad flags are
 * shared by the pagination callbacks, the refresh listener and these result methods, and tell the
 * paginator whether another page may be requested. Adapter clicks go unchanged to the presenter.
 */
package com.zenrefen.rent.business.record;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrefen.rent.R;
import com.zenrefen.rent.bridge.iui.IRentRecordMoreListFragUI;
import com.zenrefen.rent.bridge.presenter.RentRecordMoreListFragPresenter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.rent.RentRecordResponse;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RentRecordMoreListFragment extends LFBaseServiceFragment implements IRentRecordMoreListFragUI {

    public static final String TAG = RentRecordMoreListFragment.class.getCanonicalName();
    private PullRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Paginate mPaginate;
    /**
     * Set while a refresh or next-page request is in flight; isLoading reports it so the paginator
     * does not ask for another page meanwhile.
     */
    private boolean mIsOnLoading = false;
    /**
     * Starts true, so no load-more is requested until a result or a refresh says more records
     * exist.
     */
    private boolean mHasAllLoad = true;
    private LFLoadingLayout mLoadingLayout;
    private RentRecordMoreListAdapter mAdapter;
    private RentRecordMoreListFragPresenter mPresenter;

    /**
     * The bundle may carry the agent id under the key read in onCreate; without a bundle no agent
     * id is set on the presenter.
     */
    public static RentRecordMoreListFragment getIns(Bundle bundle) {
        RentRecordMoreListFragment fragment = new RentRecordMoreListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new RentRecordMoreListFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // The first load is requested with false, the same argument the retry path uses.
        mPresenter.loadOwnedListData(false);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the paginator before the view goes away; mPaginate stays null if the view was
        // never created.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong returns 0 when the key is absent from a non-null bundle.
            mPresenter.setAgentId(bundle.getLong("com.solradex.ua.KEY_AGENT_ID"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the loading layout, refresh layout and recycler view must
        // exist in this layout because initViews looks them up by id.
        View view = View.inflate(getActivity(), R.layout.frag_rent_record_list, null);
        initViews(view);
        setViewsData();
        return view;
    }

    private void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
        mRefreshLayout = (PullRefreshLayout) findView(view, R.id.id_pull_refresh_layout);
        mRecyclerView = (RecyclerView) findView(view, R.id.rl_recycler_view);
    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        setRecyclerView();
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds the gap and white strip above the first house row.
        mRecyclerView.addItemDecoration(new OwnedRecordItemDecoration());

        mAdapter = new RentRecordMoreListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new RentRecordMoreListAdapter.ClickCallBack() {
            @Override
            public void onClick(RentRecordMoreListAdapter.ClickType clickType, Object model) {
                mPresenter.processHouseOnClick(clickType, model);
            }
        });

        // Pages through mRecyclerPaginateCallBack with a trigger threshold of 2 and a loading row
        // appended; it is built after setAdapter, once the RecyclerView has its adapter.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is registered as a service listener.
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void loadListRecordSucceed(List<RentRecordResponse.HouseListResponseModel> list, boolean onAllLoad,
                                      RentRecordResponse.RentSeeHouseProcessResponseModel agentModel) {
        // Any result ends both a pull refresh and a page load; onAllLoad decides whether the
        // paginator may ask for more.
        mRefreshLayout.setRefreshing(false);
        mIsOnLoading = false;
        mHasAllLoad = onAllLoad;
        // The adapter replaces its list with this one, so whatever list is passed is all that is
        // shown.
        mAdapter.updateListViews(agentModel, list);
    }

    @Override
    public void loadServiceDataFailed(String message) {
        mIsOnLoading = false;
        mRefreshLayout.setRefreshing(false);
        // Marks the paginator as having no more data after a failure; onLoadMore sets it back to
        // true.
        mPaginate.setHasMoreDataToLoad(false);
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void evaluateAgentSucceed() {
        mAdapter.evaluateAgentSucceed();
    }

    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Marks loading before asking the presenter, so isLoading blocks repeat triggers until
            // a result or failure clears it.
            mIsOnLoading = true;
            mPaginate.setHasMoreDataToLoad(true);
            mPresenter.loadMoreList();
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

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            mIsOnLoading = true;
            // Clearing the all-loaded flag lets paging resume after the reload;
            // loadListRecordSucceed then sets the real value.
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
            getActivity().onBackPressed();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            // Shows the progress state again, then reloads with the same call as initLoadData.
            mLoadingLayout.showProgress();
            mPresenter.loadOwnedListData(false);
        }
    };

    /**
     * Separates the agent header from the house rows with a 5dp gap filled in white.
     */
    class OwnedRecordItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 1) {
                // 头部下方第一条房源留出间距
                outRect.set(0, LFUiOps.dip2px(5), 0, 0);
            }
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
                int top = child.getTop() + params.topMargin;
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(android.R.color.white));
                // Paints the 5dp band above the second visible child white; i counts children on
                // screen, while getItemOffsets uses the adapter position.
                if (i == 1) {
                    c.drawRect(left, top - LFUiOps.dip2px(5), right, top, paint);
                }
            }
        }
    }
}
