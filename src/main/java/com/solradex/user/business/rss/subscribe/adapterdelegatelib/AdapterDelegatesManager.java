/*
 * Routes a RecyclerView adapter's create and bind calls to a list of delegates, so each kind of
 * item has its own view code.
 */
package com.solradex.user.business.rss.subscribe.adapterdelegatelib;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The delegates of one adapter, in the order added: a view type is a delegate's index, and an
 * item is bound by the first delegate whose isForViewType takes it.
 */
public class AdapterDelegatesManager<T> {

    private final List<AdapterDelegate<T>> mDelegates = new ArrayList<>();

    /**
     * Returns itself so calls can be chained. The order of adding fixes each delegate's view type
     * and decides which delegate wins a tie when binding.
     */
    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must lie between 0 and the delegate count minus one, or List.get throws
        // IndexOutOfBoundsException.
        return mDelegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // With delegates A then B, and both accepting position 3, A binds that item and B is never
        // asked.
        for (AdapterDelegate<T> delegate : mDelegates) {
            if (delegate.isForViewType(items, position)) {
                delegate.onBindViewHolder(items, position, holder);
                return;
            }
        }
        throw new IllegalArgumentException("No delegate for the item at " + position);
    }
}
