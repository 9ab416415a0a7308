/*
 * Shows building picture entries in a RecyclerView, one full-width PictorialListItemView per
 * entry. updateView stores the caller's list and redraws. Each bind passes the entry and the
 * current callback to the row view.
 */
package com.solradex.user.business.detail.newhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.user.business.detail.widget.PictorialListItemView;

import java.util.List;

public class PictorialListAdapter extends RecyclerView.Adapter<PictorialListAdapter.ViewHolder> {

    private List<BuildingPictorialItemModel> mListData;
    private Context mContext;
    private PictorialListItemView.PictorialItemViewCallBack mAdapterCallBack;

    public PictorialListAdapter(Context context) {
        mContext = context;
    }
    public void updateView(List<BuildingPictorialItemModel> listData) {
        // The caller's list object itself is kept, not a copy; passing null shows zero rows.
        mListData = listData;
        notifyDataSetChanged();
    }

    public void setAdapterCallBack(PictorialListItemView.PictorialItemViewCallBack callBack) {
        // The callback only reaches rows on their next bind, so set it before updateView or it
        // misses rows already drawn.
        mAdapterCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PictorialListItemView itemView = new PictorialListItemView(mContext);
        // Rows fill the list width and size their height to their content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItemView.update(mListData.get(position));
        // The callback is set again on every bind, so a recycled row always gets the current one.
        holder.mItemView.setItemOnClickListener(mAdapterCallBack);
    }

    @Override
    public int getItemCount() {
        // Zero until updateView has supplied a list.
        return (mListData != null) ? mListData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        PictorialListItemView mItemView;
        public ViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only creates PictorialListItemView rows.
            mItemView = (PictorialListItemView) view;
        }
    }

}
