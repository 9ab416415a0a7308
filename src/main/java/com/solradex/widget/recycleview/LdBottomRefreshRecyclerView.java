/*
 * Wraps an inflated layout that holds a swipe-to-refresh container, a RecyclerView and a loading
 * footer, and exposes pull-down refresh and load-more through one callback interface. A pull-down
 * calls onTopRefresh through the swipe listener. Scrolling down near the end of the list calls
 * onLoadingMore once and shows the footer; it won't fire again until the caller reports
 * onLoadingMoreComplete. After onAllLoaded, load-more stops for good, because nothing here sets
 * isAllLoaded back to false.
 */
package com.solradex.widget.recycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.solradex.base.util.DeviceUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.util.LdLogUtil;

public class LdBottomRefreshRecyclerView extends FrameLayout {
    /**
     * Load-more starts once the end of the visible rows comes within this many items of the list's
     * end.
     */
    private static final int LOADING_SIZE = 4;

    private MultiSwipeRefreshLayout mSwipeRefreshLayout;
    private View mLoadingView;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    /**
     * These are refreshed on every scroll event and describe the current linear layout,
     * mLayoutManager.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Set when load-more fires and cleared by onLoadingMoreComplete, so a page that is still
     * loading can't trigger another request.
     */
    private boolean loading = false;

    /**
     * Once true, the scroll listener never starts load-more again; only the onAllLoaded overloads
     * set it.
     */
    private boolean isAllLoaded = false;

    private OnBottomRecyclerRefresh mOnBottomRecyclerRefresh;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (mOnBottomRecyclerRefresh != null) {
                mOnBottomRecyclerRefresh.onTopRefresh();
                LdLogUtil.v("......", "start onTopRefresh() now !");
            }
        }
    };

    private int LOADING_DISTANCE;// px, converted from 10dip
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            visibleItemCount = mLayoutManager.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();
            pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
            // For example, with 20 items, the first visible row at 12 and 5 rows visible, 17 >= 16
            // holds, so a downward step larger than LOADING_DISTANCE triggers load-more. The
            // footer is shown even when no listener is set.
            if (!loading && !isAllLoaded && dy > LOADING_DISTANCE && visibleItemCount + pastVisiblesItems >= totalItemCount - LOADING_SIZE) {
                loading = true;
                mLoadingView.setVisibility(View.VISIBLE);
                if (mOnBottomRecyclerRefresh != null) {
                    mOnBottomRecyclerRefresh.onLoadingMore();
                    LdLogUtil.v("......", "start onLoadingMore() now !");
                }
            }
        }
    };

    public LdBottomRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public LdBottomRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LdBottomRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean isTopRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * Posts the change to the refresh layout's message queue instead of applying it right away.
     */
    public void showTopRefreshing(final boolean isTopRefreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(isTopRefreshing);
                }
            });
        }
    }

    /**
     * Replaces the layout manager. A linear one also becomes mLayoutManager, which the scroll
     * listener reads to detect load-more.
     */
    public void setItemAnimator(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemAnimator animator) {
        mRecyclerView.setLayoutManager(layoutManager);
        if (layoutManager instanceof LinearLayoutManager) {
            mLayoutManager = (LinearLayoutManager) layoutManager;
        }
        mRecyclerView.setItemAnimator(animator);
    }

    public void setAdapter(BottomRefreshRecyclerAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnBottomRecyclerRefresh(OnBottomRecyclerRefresh onBottomRecyclerRefresh) {
        mOnBottomRecyclerRefresh = onBottomRecyclerRefresh;
    }

    /**
     * Ends any pending load-more (hides the footer, clears loading) before further triggers are
     * disabled.
     */
    public void onAllLoaded() {
        onLoadingMoreComplete();
        isAllLoaded = true;
    }

    /**
     * Same as onAllLoaded(), and also shows noticeInfo as a short toast.
     */
    public void onAllLoaded(String noticeInfo) {
        onLoadingMoreComplete();
        isAllLoaded = true;
        Toast.makeText(getContext(), noticeInfo, Toast.LENGTH_SHORT).show();
    }

    public void onTopRefreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onLoadingMoreComplete() {
        mLoadingView.setVisibility(View.GONE);
        loading = false;
    }

    private void initView(Context context) {
        LOADING_DISTANCE = DeviceUtil.getPixelFromDip(context, 10f);
        // Inflated without a parent, then added below as a child of this frame that fills it in
        // both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.ld_view_bottom_refresh_recycle, null);
        mLoadingView = view.findViewById(R.id.loading_layout);
        mLoadingView.setVisibility(GONE);

        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.recycler_widget_srl);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setSwipeableChildren(R.id.recycler_widget_rcv, R.id.loading_layout);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_widget_rcv);

        // Default linear manager read by the scroll listener; setItemAnimator can replace it.
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // setOnScrollListener replaces any listener set earlier rather than adding another one.
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        mRecyclerView.setHasFixedSize(true);

        addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Implemented by the owner: onTopRefresh runs on pull-down and onLoadingMore near the list
     * end. Each should be answered with onTopRefreshComplete or onLoadingMoreComplete (or
     * onAllLoaded).
     */
    public interface OnBottomRecyclerRefresh {
        void onTopRefresh();

        void onLoadingMore();
    }

}
