/*
 * RecyclerView adapter over its own copy of the collected-house list; each row is a
 * CollectRecordItemView that gets the shared click listener and its HouseItem on bind. updateView
 * and resetView replace or clear the copy and redraw everything, while deleteItem removes one row
 * with item animations.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.model.user.HouseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏记录Adapter
 */

public class CollectRecordAdapter extends RecyclerView.Adapter<CollectRecordAdapter.ViewHolder> {

    private List<HouseItem> mHouseList;
    private Context mContext;
    private CollectRecordItemView.ItemOnClickListener mItemClickListener;

    public CollectRecordAdapter (Context context) {
        mContext = context;
        mHouseList = new ArrayList<>();
    }

    public void setOnItemClickListener(CollectRecordItemView.ItemOnClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Copies the given list's elements into the owned list, so the caller may reuse its list
     * afterwards; a null list throws at addAll.
     */
    public void updateView(List list) {
        mHouseList.clear();
        mHouseList.addAll(list);
        notifyDataSetChanged();
    }

    public void resetView() {
        mHouseList.clear();
        notifyDataSetChanged();
    }

    /**
     * Ignores positions at or past the end. Example: with 5 items, deleting 2 gives 2 < 4, so rows
     * from 2 onward are rebound with their new positions; deleting 4, the last row, falls to a
     * full refresh.
     */
    public void deleteItem(int position) {
        if (mHouseList.size() > position) {
            int listSize = mHouseList.size();
            mHouseList.remove(position);
            notifyItemRemoved(position);
            if (position < (listSize - 1)) {
                notifyItemRangeChanged(position, mHouseList.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CollectRecordItemView itemView = new CollectRecordItemView(mContext);
        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is set on every bind, so recycled views pick up whatever listener was set
        // last.
        holder.mItemView.setItemOnclickListener(mItemClickListener);
        holder.mItemView.update(mHouseList.get(position));
    }

    @Override
    public int getItemCount() {
        return mHouseList != null && mHouseList.size() > 0 ? mHouseList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CollectRecordItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (CollectRecordItemView) itemView;
        }
    }

}
