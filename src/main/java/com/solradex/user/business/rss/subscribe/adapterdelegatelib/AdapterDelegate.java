/*
 * Contract for one view type in a delegating RecyclerView adapter: it claims an item by position,
 * creates its ViewHolder, then binds the item into it.
 */
package com.solradex.user.business.rss.subscribe.adapterdelegatelib;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface AdapterDelegate<T> {

    boolean isForViewType(@NonNull T item, int position);
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
    void onBindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder);

}
