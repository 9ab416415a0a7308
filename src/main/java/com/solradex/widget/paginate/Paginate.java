package com.solradex.widget.paginate;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.solradex.widget.paginate.abslistview.AbsListViewPaginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;

public abstract class Paginate {
    /**
     * Implemented by the list's owner; the paginator asks these before calling onLoadMore.
     */
    public interface Callbacks {
        /**
         * Load more items of the paginated list.
         */
        void onLoadMore();

        /**
         * @return a boolean which indicates whether you have loaded all items.
         */
        boolean hasLoadedAllItems();

        /**
         * Should return true while a load is in flight, so no second onLoadMore is requested for
         * the same page.
         */
        boolean isLoading();
    }

    /**
     * Create a new Pagination Builder with {@link RecyclerView} as view.
     *
     * @param view The RecyclerView for which we want to paginate.
     * @return The builder to create the Paginate object.
     */
    public static RecyclerPaginate.Builder with(RecyclerView view, Callbacks callbacks) {
        // Only the builder is returned; the paginator exists once the builder builds it.
        return new RecyclerPaginate.Builder(view, callbacks);
    }

    /**
     * Create a new Pagination Builder with {@link AbsListView} as view.
     *
     * @param view The AbsListView for which we want to paginate.
     * @return The builder to create the Paginate object.
     */
    public static AbsListViewPaginate.Builder with(AbsListView view, Callbacks callbacks) {
        return new AbsListViewPaginate.Builder(view, callbacks);
    }

    /**
     * Stop listening for list scroll events triggering onLoadMore()
     */
    public abstract void unbind();

    /**
     * Inform whether there is more data to load.
     */
    public abstract void setHasMoreDataToLoad(boolean hasLoadedAll);
}
