/*
 * Shows the user's collected owned-house list in a RecyclerView, with pull-to-refresh, paging and
 * a blank state, while OwnedCollectFragPresenter does the loading and reports back through the
 * IOwnedCollectFragUI callbacks. The refresh listener, the Paginate callbacks and the retry
 * listener all ask the presenter for data. The presenter answers through getDataSucceed,
 * loadDataFailed or deleteCollectSucceed, which update the adapter and the shared flags
 * mIsOnLoading and mHasAllLoad. Paginate reads those two flags to decide whether to ask for
 * another page. The view is built in onCreateView, and the paginator is unbound in onDestroyView.
 */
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
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.OwnedHouseRecyclerAdapter;
import com.solradex.user.business.mine.collect.presenter.OwnedCollectFragPresenter;
import com.solradex.user.business.mine.collect.ui.IOwnedCollectFragUI;
import com.solradex.base.component.businessview.record.LFBlankLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OwnedCollectFragment extends LFBaseServiceFragment implements IOwnedCollectFragUI {

    public static final String TAG = OwnedCollectFragment.class.getCanonicalName();

    /**
     * Starts true so Paginate will not fire onLoadMore before the first page has come back.
     */
    private boolean mIsOnLoading = true;

    /**
     * Also starts true so paging stays off until a successful load reports whether more pages
     * exist.
     */
    private boolean mHasAllLoad = true;

    private PullRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Paginate mPaginate;
    private LFLoadingLayout mLoadingLayout;
    private OwnedHouseRecyclerAdapter mAdapter;
    private LFBlankLayout mBlankLayout;

    private OwnedCollectFragPresenter mPresenter;


    /**
     * Builds the fragment with its arguments; onCreate reads the enter-from-IM flag from this
     * bundle.
     */
    public static OwnedCollectFragment getIns(Bundle bundle) {
        OwnedCollectFragment fragment = new OwnedCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Lets the host ask the presenter to remove an item after a deletion made on a detail screen.
     */
    public void deleteItemFromDetail() {
        mPresenter.removeItem();
    }

    public void reloadList(){
        mPresenter.refreshList();
    }


    /**
     * Paginate polls isLoading and hasLoadedAllItems and calls onLoadMore only when both are
     * false.
     */
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Set before calling the presenter so further scroll events do not start a second load
            // while this one is pending.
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

    @Override
    public void loadDataFailed(String message) {
        mIsOnLoading = false;
        mHasAllLoad = true;
        setRefreshing(false);
        if (!message.isEmpty()){
            ToastUtil.show(getActivity(), message);
        }
    }

    @Override
    public void getDataSucceed(List<HouseItem> houseItemList, boolean isLastPage) {
        mIsOnLoading = false;
        mHasAllLoad = isLastPage;
        setRefreshing(false);
        mAdapter.updateView(houseItemList);
        // Chooses the layout from the size of the list just delivered, so an empty list shows the
        // blank layout.
        showLayout(houseItemList.size());
    }

    @Override
    public void deleteCollectSucceed(List<HouseItem> houseItemList) {
        mAdapter.updateView(houseItemList);
        // Uses the adapter's count after removal, so deleting the last remaining item switches to
        // the blank layout.
        showLayout(mAdapter.getItemCount());
    }

    /**
     * Exactly one of the two layouts is visible: size 0 shows the blank layout and hides the
     * loading layout, and any other size does the reverse.
     */
    private void showLayout(int size){
        mBlankLayout.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        mLoadingLayout.setVisibility(size != 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void initPresenter() {
        mPresenter = new OwnedCollectFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.loadCollectRecordList();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Registers the loading layout with the service layer so it can show progress and error
        // states for requests.
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            mPresenter.setEnterFromIm(bundle.getBoolean("com.solradex.ua.KEY_ENTER_COLLECT_RECORD_FROM_IM"));
        }
    }

    @Override
    public void onDestroyView() {
        // Null check covers a view that was never built; unbinding detaches Paginate's scroll
        // listener from the RecyclerView before it is torn down.
        if (mPaginate != null){
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View contentView = View.inflate(getActivity(), R.layout.frag_owned_collect_list_layout, null);
        initViews(contentView);
        setViewsData();
        return contentView;
    }

    private OwnedHouseListItemView.ItemOnClickListener onItemClickListener = new OwnedHouseListItemView.ItemOnClickListener() {
        @Override
        public void onClick(final HouseItem houseItem, View v) {
            mPresenter.processItemOnClick(houseItem);
        }

        @Override
        public void onLongClick(HouseItem houseItem) {
            mPresenter.processLongClick(houseItem);
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        // Pull-to-refresh starts a fresh first page: it marks a load as pending and reopens paging
        // before asking the presenter.
        @Override
        public void onRefresh() {
            mIsOnLoading = true;
            mHasAllLoad = false;
            mPresenter.refreshList();
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener(){
        @Override
        public void onRetry() {
            // Shows progress first so the error state is replaced while the first page is
            // requested again.
            mLoadingLayout.showProgress();
            mPresenter.loadCollectRecordList();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    private void initViews(View contentView){
        mLoadingLayout = (LFLoadingLayout) findView(contentView, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mBlankLayout = (LFBlankLayout) findView(contentView, R.id.id_blank_layout);
        mRefreshLayout = (PullRefreshLayout)findView(contentView, R.id.id_pull_refresh_layout);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView = (RecyclerView)findView(contentView, R.id.rl_recycler_view);
    }

    private void setViewsData(){
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        setRecyclerView();
    }

    private void setRecyclerView(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecordItemDecoration());

        mAdapter = new OwnedHouseRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(onItemClickListener);

        mRecyclerView.setAdapter(mAdapter);
        // A threshold of 2 fires onLoadMore when the last visible item is within two positions of
        // the end; null creator and span lookup leave Paginate's defaults in place.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }


    private void setRefreshing(boolean isRefreshing){
        mRefreshLayout.setRefreshing(isRefreshing);
    }


    // Draws a 1px divider below every item except the last, inset 10dp from the left.
    class RecordItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves 1px below every child, the last one included, so the divider drawn in
            // onDraw has room.
            outRect.bottom = 1;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // Only the children currently attached are walked, so dividers are drawn for the
            // visible rows only.
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + 1;
                Paint p = new Paint();
                p.setColor(Color.parseColor("#e4e4e4"));
                // Skips the last attached child: with 5 rows attached, dividers are drawn under
                // rows 0 to 3.
                if(i != childCount - 1){
                    c.drawRect(left + LFUiOps.dip2px(10), top, right, bottom,p);
                }
            }
        }
    }
}
