/*
 * Supplies the view holder for the extra row that RecyclerPaginate's wrapper adapter appends after
 * the user's items. DEFAULT is the creator the builder falls back to when none is set. The wrapper
 * calls onCreateViewHolder for the loading view type, and onBindViewHolder with the row's
 * position, which equals the user's item count.
 */
package com.solradex.widget.paginate.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Makes the row shown at the end of a paginated list while more items load.
 */
public interface LoadingListItemCreator {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** A centred progress indicator. */
    LoadingListItemCreator DEFAULT = new LoadingListItemCreator() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 8 dp turned into pixels by screen density; at density 2 this gives 16 px above and
            // below the indicator.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(0, padding, 0, padding);
            row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        // The row carries no data, so binding has nothing to do.
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    };
}
