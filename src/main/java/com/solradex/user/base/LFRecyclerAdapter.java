/*
 * Adapter that owns no data: item count, view types and holders all come from the model, and each
 * call reads the model again.
 */
package com.solradex.user.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter driven by an {@link LFAdapterModel}: the model's view type list gives the
 * rows, its generateViewHolder makes their holders, and each holder binds its own position.
 */
@Deprecated
public class LFRecyclerAdapter extends RecyclerView.Adapter<LFViewHolder> {

    private LFAdapterModel adapterModel;

    /**
     * Binds itself to the model, so the model's notifyDataChanged refreshes this adapter.
     */
    public LFRecyclerAdapter(LFAdapterModel adapterModel) {
        this.adapterModel = adapterModel;
        adapterModel.setAdapter(this);
    }

    @Override
    public int getItemViewType(int position) {
        return adapterModel.getViewType(position);
    }

    @Override
    public LFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The model makes holders from the view type alone; parent is never passed, so the item
        // view has no RecyclerView params yet.
        LFViewHolder holder = adapterModel.generateViewHolder(viewType);
        // Views without params get full width and wrapped height so RecyclerView can lay them out.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(LFViewHolder holder, int position) {
        // Only the position is given; the holder looks up its own row data.
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return adapterModel.getItemCount();
    }
}
