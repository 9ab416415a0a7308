package com.solradex.base.component.widget.paginate;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.solradex.base.component.widget.paginate.abslistview.AbsListViewPaginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;

/**
 * Pagination helper which can be attached to {@link android.widget.AbsListView} or {@link android.support.v7.widget.RecyclerView}.
 * Provides a {@link com.solradex.base.component.widget.paginate.Paginate.Callbacks} to be notified when it's time to load additional items.
 */
public abstract class Paginate {
    /**
     * Create and bind a Paginate.
     *
     * @param recyclerView the RecyclerView to attach Paginate to
     * @param callback a custom Paginate.Callbacks
     * @return {@link com.solradex.base.component.widget.paginate.recycler.RecyclerPaginate.Builder}
     */
    public static RecyclerPaginate.Builder with(RecyclerView recyclerView, Paginate.Callbacks callback) {
        // Only wraps the RecyclerView and callback in a builder; nothing is attached until the
        // builder's build step runs.
        return new RecyclerPaginate.Builder(recyclerView, callback);
    }

    /**
     * Create and bind a Paginate.
     *
     * @param absListView the AbsListView to attach Paginate to
     * @param callback the Paginate.Callbacks to be notified when it's time to load additional items.
     * @return an {@link com.solradex.base.component.widget.paginate.abslistview.AbsListViewPaginate.Builder}
     */
    public static AbsListViewPaginate.Builder with(AbsListView absListView, Paginate.Callbacks callback) {
        // Same as the RecyclerView overload: returns an unbuilt builder, so forgetting build
        // leaves the AbsListView without paging.
        return new AbsListViewPaginate.Builder(absListView, callback);
    }

    /**
     * Helper to signal Paginate when it's time to load more items.
     */
    public interface Callbacks {
        /**
         * Notified when it's time to load additional items.
         */
        void onLoadMore();

        /**
         * @return Whether or not the list is currently loading more items.
         */
        boolean isLoading();

        /**
         * @return Whether or not all items have been loaded.
         */
        boolean hasLoadedAllItems();
    }

    /**
     * Tells the Paginate whether or not there is more data to load. This is useful when you load
     * additional items from the network on a background thread.
     * <p/>
     * For example, if you're using sugar
     * <pre><code>
     * {@code
     *
     * PostAdapter adapter = new PostAdapter(Post.listAll(Post.class));
     *
     * Paginate p = with(recyclerView,
     *                   new Paginate.Callbacks() {
     *                      @Override
     *                      public void onLoadMore() {
     *                          if (!isLoading()) {
     *                              addItems();
     *                          }
     *                      }
     *
     *                      @Override
     *                      public boolean isLoading() {
     *                          return adapter.isLoading();
     *                      }
     *
     *                      @Override
     *                      public boolean hasLoadedAllItems() {
     *                          return adapter.canLoadMore();
     *                      }
     *                    })
     *             .build();
     *
     * void addItems() {
     *     // this performs a network request if there are no DB results. takes a while.
     *     List<Post> results = getPosts();
     *     addResults(results);
     * }
     *
     * void addResults(List<Post> results) {
     *     adapter.addResults(results);
     *     adapter.setHasMore(p, results.size());
     * }
     *
     * class PostAdapter {
     *
     *     public void addResults() {
     *         add(results);
     *         mIsLoading = false;
     *     }
     *
     *     public void setHasMore(Paginate p, long dbResultsFound) {
     *        // load everything from DB first
     *        if (dbResultsFound > 0) {
     *            p.setHasMoreDataToLoad(true);
     *        } else {
     *            // no db results, make a network request
     *            // if there are no more results from the network this will get marked false;
     *            p.setHasMoreDataToLoad(true);
     *        }
     *     }
     * }
     * }
     * </pre></code>
     *
     * @param hasMore <code>true</code> if your adapter can load more, <code>false</code> once it's
     *                out of data
     */
    public abstract void setHasMoreDataToLoad(boolean hasMore);

    /**
     * Unattach the Paginate from the RecyclerView / AbsListView & remove any attached listeners.
     */
    public abstract void unbind();
}
