/*
 * Drives a RecyclerView from a list of LFRecyclerItemModel rows. getItemViewType records each
 * row's view class the first time it appears and returns its index. onCreateViewHolder builds a
 * view of that class by reflection, and onBindViewHolder passes the row's data into it and sets or
 * clears its click listener. The add, remove and reset methods only change the list and call no
 * notify method, so the RecyclerView sees a change only when the caller notifies it.
 */
package com.solradex.business.houselist.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Adapter over a list of {@link LFRecyclerItemModel}s. Each row's view is created from its model's
 * view class (constructor taking a Context) and, when it implements {@link IViewData}, updated with
 * the model's data on every bind. Rows are looked up by the models' viewType tags; the
 * RecyclerView's own view types stand for the view classes, so rows of one tag may use different
 * views.
 */
public class LFRecyclerAdapterV2 extends RecyclerView.Adapter<LFViewHolderV2> {

    private final List<LFRecyclerItemModel> items = new ArrayList<>();

    /**
     * The index in this list is the RecyclerView view type. Classes are only ever added, so an
     * index stays valid for the adapter's life.
     */
    private final List<Class<? extends View>> viewClasses = new ArrayList<>();

    /**
     * Runs parallel to viewClasses and holds the context of the first row seen with each class;
     * every view of that class is built with it.
     */
    private final List<Context> viewContexts = new ArrayList<>();

    /**
     * Views that were given a row click listener. The keys are weak, so views the RecyclerView
     * drops are not kept alive here.
     */
    private final Set<View> clickableViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public void addItem(LFRecyclerItemModel item) {
        items.add(item);
    }

    public void addItemPosition(LFRecyclerItemModel item, int position) {
        // The position is clamped: -3 inserts at the start, and a position past the end appends.
        items.add(Math.max(0, Math.min(position, items.size())), item);
    }

    /**
     * @return the first row tagged viewType, or null
     */
    public LFRecyclerItemModel getItemModel(int viewType) {
        int position = getItemPosition(viewType);
        return position < 0 ? null : items.get(position);
    }

    /**
     * @return the position of the first row tagged viewType, or -1
     */
    public int getItemPosition(int viewType) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).viewType == viewType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the first row tagged viewType.
     */
    public void removeItem(int viewType) {
        int position = getItemPosition(viewType);
        if (position >= 0) {
            items.remove(position);
        }
    }

    /**
     * Removes the rows from start through end (both included; an end past the last row stops at
     * the last row).
     */
    public void removeItemRange(int start, int end) {
        // Example: with 5 rows, removeItemRange(3, 10) removes rows 4 then 3, and a start past the
        // last index removes nothing. Going from the end downward keeps the lower indices in place
        // while the loop runs.
        int last = Math.min(end, items.size() - 1);
        for (int i = last; i >= start && i >= 0; i--) {
            items.remove(i);
        }
    }

    public void resetAdapter() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        LFRecyclerItemModel item = items.get(position);
        // indexOf compares classes with equals, so all rows of one class share a view type
        // whatever their viewType tag.
        int index = viewClasses.indexOf(item.viewClass);
        if (index < 0) {
            viewClasses.add(item.viewClass);
            viewContexts.add(item.context);
            index = viewClasses.size() - 1;
        }
        return index;
    }

    @Override
    public LFViewHolderV2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // If the first row of this class had a null context, the parent's context is used.
        Context context = viewContexts.get(viewType) != null ? viewContexts.get(viewType) : parent.getContext();
        View view;
        try {
            // The class needs a public constructor taking only a Context, since getConstructor
            // finds public constructors only. Any failure is rethrown as an IllegalStateException
            // naming the class.
            view = viewClasses.get(viewType).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + viewClasses.get(viewType), e);
        }
        // A view that set no layout params gets full width and wrap-content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new LFViewHolderV2(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final LFViewHolderV2 holder, int position) {
        final LFRecyclerItemModel item = items.get(position);
        // A view that does not implement IViewData is still created and shown, but never receives
        // the row's data.
        if (holder.itemView instanceof IViewData) {
            ((IViewData) holder.itemView).update(item.data);
        }
        if (item.itemOnClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the position is current after
                    // rows have moved; it can be NO_POSITION (-1) while a change is pending.
                    item.itemOnClickListener.onItemClick(v, item.data, holder.getAdapterPosition());
                }
            });
            // Recorded so that a later bind of a row without a listener knows to clear this view.
            clickableViews.add(holder.itemView);
        } else if (clickableViews.remove(holder.itemView)) {
            // A recycled view keeps no listener of the row it showed before.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }
}
