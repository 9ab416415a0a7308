/*
 * Backs the RecyclerView of favourited rentals. The fragment hands in a list through updateView,
 * and each row is a new RentCollectItemView bound with the shared click listener. deleteItem
 * removes one entry in place and sends matching change notifications.
 */
package com.zenrefen.rent.business.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.model.RentListItem;

import java.util.List;

/**
 * 租房，我的收藏列表adapter
 */

public class RentCollectAdapter extends RecyclerView.Adapter<RentCollectAdapter.ViewHolder>{

    private RentCollectItemView.ItemOnClickListener mItemClickListener;
    private Context mContext;
    private List<RentListItem> mHouseList;

    public RentCollectAdapter(Context mContext) {this.mContext = mContext;}

    public void setOnItemClickListener(RentCollectItemView.ItemOnClickListener onItemClickListener){
        mItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the passed list itself, so deleteItem later removes from that same list; it must run
     * before deleteItem, which reads mHouseList without a null check.
     */
    public void updateView(List list){
        mHouseList = list;
        notifyDataSetChanged();
    }

    public void deleteItem(RentListItem houseItem) {
        //找到需要删除的item的pos
        int pos = 0;
        // Scans for the first entry with the same house id; when none matches, pos ends equal to
        // the size and nothing is removed.
        for (; pos < mHouseList.size(); pos++) {
            RentListItem indexModel = mHouseList.get(pos);
            if (indexModel.getHouseId() == houseItem.getHouseId()) {
                break;
            }
        }
        if (pos < mHouseList.size()) {
            mHouseList.remove(pos);
            notifyItemRemoved(pos);
            // Compares against the size after removal: of 5 items, deleting index 1 leaves 4 and 1
            // < 3 rebinds from 1 onward, while deleting index 3 gives 3 < 3 false and redraws
            // everything.
            if (pos < mHouseList.size() - 1) {
                notifyItemRangeChanged(pos, mHouseList.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new RentCollectItemView(mContext);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItemView.setItemOnclickListener(mItemClickListener);
        holder.mItemView.update(mHouseList.get(position));
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the list shows zero rows until updateView supplies data.
        return (mHouseList != null && mHouseList.size() > 0)? mHouseList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        RentCollectItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (RentCollectItemView) itemView;
        }
    }

}
