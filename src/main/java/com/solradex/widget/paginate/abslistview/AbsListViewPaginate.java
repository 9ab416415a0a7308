/*
 * Watches an AbsListView's scrolling and asks the callbacks for the next page when the last
 * visible item comes near the end. The constructor makes this object the list's only scroll
 * listener. Any listener set before is dropped, one set later replaces this one, and unbind clears
 * it. Each scroll event compares positions against the threshold. A load starts only while the
 * callbacks report neither a running load nor a finished list.
 */
package com.solradex.widget.paginate.abslistview;

import android.widget.AbsListView;

import com.solradex.widget.paginate.Paginate;

/**
 * Pagination of an AbsListView: when the end comes within the trigger threshold (items) and the
 * callbacks say there is more and nothing loads, onLoadMore is called. The list's own scroll
 * listener is replaced.
 */
public class AbsListViewPaginate extends Paginate implements AbsListView.OnScrollListener {

    private final AbsListView mAbsListView;
    private final Callbacks mCallbacks;
    private final int mLoadingTriggerThreshold;

    AbsListViewPaginate(AbsListView absListView, Callbacks callbacks, int loadingTriggerThreshold) {
        mAbsListView = absListView;
        mCallbacks = callbacks;
        mLoadingTriggerThreshold = loadingTriggerThreshold;
        absListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 50 items, 10 visible, first visible 36 and threshold 5 give 40 <= 41, so a load
        // may start. An empty list always qualifies, so the first page can be requested too.
        if (totalItemCount - visibleItemCount <= firstVisibleItem + mLoadingTriggerThreshold || totalItemCount == 0) {
            if (!mCallbacks.isLoading() && !mCallbacks.hasLoadedAllItems()) {
                mCallbacks.onLoadMore();
            }
        }
    }

    /**
     * This paginate shows no loading row, so the flag has no effect here.
     */
    @Override
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
    }

    @Override
    public void unbind() {
        mAbsListView.setOnScrollListener(null);
    }

    public static class Builder {
        private final AbsListView mAbsListView;
        private final Callbacks mCallbacks;
        private int mLoadingTriggerThreshold = 5;

        public Builder(AbsListView absListView, Callbacks callbacks) {
            mAbsListView = absListView;
            mCallbacks = callbacks;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            mLoadingTriggerThreshold = threshold;
            return this;
        }

        public Paginate build() {
            return new AbsListViewPaginate(mAbsListView, mCallbacks, mLoadingTriggerThreshold);
        }
    }
}
