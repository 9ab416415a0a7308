/*
 * A RecyclerView that adds pull-to-refresh and load-more to itself. When it is attached to a
 * window it moves itself into a new PullRefreshLayout, placed where it stood in its parent. The
 * first setAdapter call builds a Paginate that adds the load-more row. Both paths end in the
 * Callbacks set by setCallBacks. The host then calls loadComplete, which clears the loading flag,
 * records whether all items are in and stops the refresh spinner.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

public class LFRecyclerView extends RecyclerView {

    /**
     * Kept even before the wrapper exists, so that replaceParent can apply it to a wrapper created
     * later.
     */
    private boolean enableRefresh = true;
    private boolean supportPullRefresh = true;
    private boolean supportLoadMore = true;
    private boolean hasSetMorePaginate = false;
    private boolean allLoad = false;
    /**
     * Starts true, so Paginate is told a load is running until the first loadComplete call clears
     * it.
     */
    private boolean isLoading = true;
    private Callbacks callBacks;
    private PullRefreshLayout pullRefreshLayout;

    private Paginate paginate;
    /**
     * Bridges Paginate to the host: a load-more request marks loading before it forwards, and the
     * two flags answer Paginate's queries. callBacks must be set before this or the refresh
     * listener fires, since both use it directly.
     */
    private Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            isLoading = true;
            callBacks.loadMore();
        }

        @Override
        public boolean isLoading() {
            return isLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return allLoad;
        }
    };

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {


        @Override
        public void onRefresh() {
            super.onRefresh();
            // A refresh restarts paging: all-loaded is cleared and loading stays set until the
            // host calls loadComplete.
            allLoad = false;
            isLoading = true;
            callBacks.onRefresh();


        }
    };

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes, as from the one-argument constructor, both features stay enabled.
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.LFRecyclerView);
            supportPullRefresh = typedArray.getBoolean(R.styleable.LFRecyclerView_support_pull_refresh, true);
            supportLoadMore = typedArray.getBoolean(R.styleable.LFRecyclerView_support_load_more, true);
            typedArray.recycle();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The flag means the Paginate is built only once, even if the adapter is replaced. Calling
        // disableLoadMore before the first setAdapter means it is never built.
        if (supportLoadMore && !hasSetMorePaginate) {
            hasSetMorePaginate = true;
            setLoadMore();
        }
    }

    private void setLoadMore() {
        paginate = Paginate.with(this, callbacks)
                .addLoadingListItem(true)
                .setLoadingTriggerThreshold(2)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .build();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (supportPullRefresh) {
            replaceParent();
        }
    }


    private void replaceParent() {
        ViewGroup parentView = ((ViewGroup) getParent());
        // The instanceof check stops a second wrap when the view is detached and attached again,
        // since its parent is then already the PullRefreshLayout.
        if (parentView != null && !(parentView instanceof PullRefreshLayout)) {
            // Taken before removeView so the wrapper is inserted at the slot the list occupied.
            int currentViewIndex = findCurrentViewIndex(parentView);
            // The wrapper takes over the list's placement in the old parent.
            ViewGroup.LayoutParams parameter = getLayoutParams();
            parentView.removeView(this);

            pullRefreshLayout = new PullRefreshLayout(getContext());
            pullRefreshLayout.setOnRefreshListener(refreshListener);
            pullRefreshLayout.canPullRefreshLayout(enableRefresh);

            ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Inside the wrapper the list fills it completely.
            setLayoutParams(childParams);
            pullRefreshLayout.addView(this);
            pullRefreshLayout.setLayoutParams(parameter);
            parentView.addView(pullRefreshLayout, currentViewIndex);
        }
    }

    /**
     * Returns the index of the first child of the parent that is an LFRecyclerView, or 0 when none
     * is found.
     */
    private int findCurrentViewIndex(ViewGroup parentView) {
        int count = parentView.getChildCount();
        int index = 0 ;
        for (int i=0 ;i<count; i++){
            if (parentView.getChildAt(i) instanceof LFRecyclerView){
                index = i;
                break;
            }
        }
        return  index;
    }

    public interface Callbacks {
        public void loadMore();
        public void onRefresh();
    }

    public void setCallBacks(Callbacks callBacks){
        this.callBacks = callBacks;
    }

    /**
     * Same flag reset as a refresh, but without calling the host.
     */
    public  void resetLoading(){
        isLoading = true;
        allLoad = false;
    }

    /**
     *
     * @param isAllLoaded 是否已全部加载完毕 ，如果是，不再支持加载更多，如果否，支持加载更多。
     */
    public void loadComplete(boolean isAllLoaded){
        isLoading = false;
        allLoad = isAllLoaded;
        // Null when pull refresh is off or the view has not been attached yet, so only the flags
        // change then.
        if (pullRefreshLayout != null){
            pullRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 允许下拉刷新
     */
    public void enablePullRefresh(boolean enable){
        enableRefresh = enable;
        if (pullRefreshLayout != null){
            pullRefreshLayout.canPullRefreshLayout(enableRefresh);
        }
    }

    /**
     * 关闭上拉加载更多
     */
    public void disableLoadMore(){
        supportLoadMore = false;
        // An existing Paginate is unbound; if none exists yet, the cleared flag keeps setAdapter
        // from building one.
        if(paginate != null){
            paginate.unbind();
        }
    }

}
