/*
 * Describes one row for LFRecyclerAdapterV2. The adapter reads context, data, viewClass and
 * itemOnClickListener directly, since they are package-private fields.
 */
package com.solradex.business.houselist.recycler;

import android.content.Context;
import android.view.View;

/**
 * One row of an {@link LFRecyclerAdapterV2}: the data bound to the row, the view class that shows
 * it and an optional click listener. viewType is the caller's own tag for the row kind (the
 * adapter finds and removes rows by it); several rows may share one tag.
 */
public class LFRecyclerItemModel<T> {

    public int viewType;

    /**
     * This may be null, in which case the adapter uses the parent's context. Only the first row
     * seen with a given view class supplies the context for that class.
     */
    Context context;

    T data;

    Class<? extends View> viewClass;

    ItemOnClickListener<T> itemOnClickListener;

    public LFRecyclerItemModel(Context context, T data, Class<? extends View> viewClass) {
        this.context = context;
        this.data = data;
        this.viewClass = viewClass;
    }

    public void setData(T data) {
        // The new data reaches the view only at the next bind of this row.
        this.data = data;
    }

    public void setItemOnClickListener(ItemOnClickListener<T> itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
