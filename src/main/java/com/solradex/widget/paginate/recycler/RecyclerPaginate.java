/*
 * Adds pagination to a RecyclerView through a scroll listener and, when a loading row is wanted, a
 * wrapper adapter that takes the user's adapter's place and relays its changes. Every scroll and
 * every change of the user's data runs checkEndOffset. It requests the next page when the first
 * visible position plus the threshold reaches the unseen remainder. After data changes the loading
 * row shows only while the callbacks report more items, and grids give it its own span size.
 * unbind removes listener, observer and wrapper and gives the list its own adapter back.
 */
package com.solradex.widget.paginate.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.solradex.widget.paginate.Paginate;

/**
 * Pagination of a RecyclerView: when the end comes within the trigger threshold (items) and the
 * callbacks say there is more and nothing loads, onLoadMore is called. A loading row can follow
 * the items meanwhile. Set the list's adapter before building.
 */
public class RecyclerPaginate extends Paginate {

    private final RecyclerView mRecyclerView;
    private final Callbacks mCallbacks;
    private final int mLoadingTriggerThreshold;
    /**
     * Set only when a loading row is used; unbind nulls the wrapper, while mUserAdapter keeps the
     * adapter it restored.
     */
    private WrapperAdapter mWrapperAdapter;
    private RecyclerView.Adapter mUserAdapter;

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkEndOffset();
        }
    };

    /**
     * The RecyclerView observes only the wrapper, so every change of the user's adapter is relayed
     * to it. Positions carry over unchanged because the loading row always sits after the user's
     * items. Registered only while the wrapper exists, which keeps the unguarded mWrapperAdapter
     * calls valid.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapperAdapter.notifyDataSetChanged();
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            onAdapterDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapperAdapter.notifyItemMoved(fromPosition, toPosition);
            onAdapterDataChanged();
        }
    };

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    RecyclerPaginate(RecyclerView recyclerView, Callbacks callbacks, int loadingTriggerThreshold,
                     boolean addLoadingListItem, LoadingListItemCreator loadingListItemCreator,
                     final LoadingListItemSpanLookup spanLookup) {
        mRecyclerView = recyclerView;
        mCallbacks = callbacks;
        mLoadingTriggerThreshold = loadingTriggerThreshold;
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Builder.build rejects a missing adapter, so this check only matters when the constructor
        // is used directly; then just the scroll listener is installed.
        if (addLoadingListItem && recyclerView.getAdapter() != null) {
            mUserAdapter = recyclerView.getAdapter();
            mWrapperAdapter = new WrapperAdapter(mUserAdapter, loadingListItemCreator);
            // The observer goes on the user's adapter before the wrapper replaces it in the list,
            // so later changes to the user's data still reach the screen.
            mUserAdapter.registerAdapterDataObserver(mDataObserver);
            recyclerView.setAdapter(mWrapperAdapter);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                // The previous lookup is kept, so every position except the loading row keeps its
                // span size.
                final GridLayoutManager.SpanSizeLookup userLookup = manager.getSpanSizeLookup();
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (mWrapperAdapter != null && mWrapperAdapter.isLoadingRow(position)) {
                            // With span count 3 and no lookup set, the loading row takes all 3
                            // columns. The null check lets this lookup, which stays installed
                            // after unbind, simply defer to the user's lookup.
                            return spanLookup != null ? spanLookup.getSpanSize() : manager.getSpanCount();
                        }
                        return userLookup.getSpanSize(position);
                    }
                });
            }
        }
        // No check here: the screens load their first page themselves and keep the built
        // paginate in a field that onLoadMore uses; scrolling and data changes check the end.
    }

    @Override
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        // Without a wrapper there is no loading row to show or hide.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.setDisplayLoadingRow(hasMoreDataToLoad);
        }
    }

    @Override
    public void unbind() {
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        // The observer is unregistered and the user's adapter restored before the wrapper is
        // dropped. After that, span lookups and setHasMoreDataToLoad find no wrapper.
        if (mWrapperAdapter != null) {
            mUserAdapter.unregisterAdapterDataObserver(mDataObserver);
            mRecyclerView.setAdapter(mUserAdapter);
            mWrapperAdapter = null;
        }
    }

    /**
     * Shows the loading row while hasLoadedAllItems is false and then checks the end again. A page
     * too short to fill the screen therefore leads straight to the next request.
     */
    private void onAdapterDataChanged() {
        mWrapperAdapter.setDisplayLoadingRow(!mCallbacks.hasLoadedAllItems());
        checkEndOffset();
    }

    /**
     * The total comes from the layout manager, so it includes the loading row; the visible count
     * is the list's current child count. Linear managers, grids among them since GridLayoutManager
     * extends LinearLayoutManager, and staggered grids with laid-out children are handled. Any
     * other layout skips the check.
     */
    private void checkEndOffset() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int visibleItemCount = mRecyclerView.getChildCount();
        int totalItemCount = manager.getItemCount();
        int firstVisibleItemPosition;
        if (manager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager && manager.getChildCount() > 0) {
            // In a staggered grid the first span's first visible position stands for the whole
            // list.
            firstVisibleItemPosition = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)[0];
        } else {
            return;
        }
        // Example: 41 items with the loading row, 8 children, first visible 29 and threshold 5
        // give 33 <= 34, so onLoadMore runs unless a load is running or all items are in.
        if (totalItemCount - visibleItemCount <= firstVisibleItemPosition + mLoadingTriggerThreshold
                || totalItemCount == 0) {
            if (!mCallbacks.isLoading() && !mCallbacks.hasLoadedAllItems()) {
                mCallbacks.onLoadMore();
            }
        }
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private final Callbacks mCallbacks;
        private int mLoadingTriggerThreshold = 5;
        /**
         * The loading row is on unless turned off.
         */
        private boolean mAddLoadingListItem = true;
        private LoadingListItemCreator mLoadingListItemCreator;
        private LoadingListItemSpanLookup mSpanLookup;

        public Builder(RecyclerView recyclerView, Callbacks callbacks) {
            mRecyclerView = recyclerView;
            mCallbacks = callbacks;
        }

        /** How many items before the end start the next load. */
        public Builder setLoadingTriggerThreshold(int threshold) {
            mLoadingTriggerThreshold = threshold;
            return this;
        }

        /** Whether a loading row follows the items while there is more to load. */
        public Builder addLoadingListItem(boolean addLoadingListItem) {
            mAddLoadingListItem = addLoadingListItem;
            return this;
        }

        public Builder setLoadingListItemCreator(LoadingListItemCreator creator) {
            mLoadingListItemCreator = creator;
            return this;
        }

        /** Columns the loading row takes in a grid; null: the whole row. */
        public Builder setLoadingListItemSpanSizeLookup(LoadingListItemSpanLookup spanLookup) {
            mSpanLookup = spanLookup;
            return this;
        }

        public Paginate build() {
            // The constructor wraps the adapter that is set at that moment, so one must already be
            // there.
            if (mRecyclerView.getAdapter() == null) {
                throw new IllegalStateException("Adapter needs to be set!");
            }
            return new RecyclerPaginate(mRecyclerView, mCallbacks, mLoadingTriggerThreshold, mAddLoadingListItem,
                    mLoadingListItemCreator != null ? mLoadingListItemCreator : LoadingListItemCreator.DEFAULT, mSpanLookup);
        }
    }

    /** The user's adapter plus the loading row at the end. */
    private static class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type reserved for the loading row; if the user's adapter returned this value, its
         * rows would be created by the loading creator.
         */
        private static final int ITEM_VIEW_TYPE_LOADING = Integer.MAX_VALUE - 50;

        private final RecyclerView.Adapter mWrapped;
        private final LoadingListItemCreator mCreator;
        /**
         * Starts shown, so the row appears until a data change or setHasMoreDataToLoad(false)
         * hides it.
         */
        private boolean mDisplayLoadingRow = true;

        WrapperAdapter(RecyclerView.Adapter wrapped, LoadingListItemCreator creator) {
            mWrapped = wrapped;
            mCreator = creator;
        }

        void setDisplayLoadingRow(boolean displayLoadingRow) {
            // Only a real change forces a full refresh.
            if (mDisplayLoadingRow != displayLoadingRow) {
                mDisplayLoadingRow = displayLoadingRow;
                notifyDataSetChanged();
            }
        }

        boolean isLoadingRow(int position) {
            // The loading row is the position just past the user's items. With 20 items and the
            // row shown, position 20 is the loading row and getItemCount returns 21.
            return mDisplayLoadingRow && position == mWrapped.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_LOADING) {
                return mCreator.onCreateViewHolder(parent, viewType);
            }
            return mWrapped.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isLoadingRow(position)) {
                mCreator.onBindViewHolder(holder, position);
            } else {
                mWrapped.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return mDisplayLoadingRow ? mWrapped.getItemCount() + 1 : mWrapped.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadingRow(position) ? ITEM_VIEW_TYPE_LOADING : mWrapped.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isLoadingRow(position) ? RecyclerView.NO_ID : mWrapped.getItemId(position);
        }
    }
}
