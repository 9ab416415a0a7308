/*
 * RecyclerView adapter for the owned-house list. Each row is an OwnedCollectItemView created in
 * code and bound with the adapter's shared listener. updateView replaces the list wholesale, and
 * deleteItem removes the first entry with a matching house id and sends a targeted change
 * notification.
 */
package com.solradex.user.business.mine.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.model.user.HouseItem;

import java.util.List;

public class OwnedCollectAdapter extends RecyclerView.Adapter<OwnedCollectAdapter.ViewHolder> {
    private Context mContext;
    private List<HouseItem> mHouseList;
    private OwnedCollectItemView.ItemOnClickListener mItemClickListener;

    public OwnedCollectAdapter(Context context){
        this.mContext = context;
    }

    public void setOnItemClickListener(OwnedCollectItemView.ItemOnClickListener listener){
        mItemClickListener = listener;
    }
    
    /**
     * Keeps the passed list object itself, unchecked, so removals in deleteItem also change the
     * caller's list.
     */
    public void updateView(List list){
        mHouseList = list;
        notifyDataSetChanged();
    }

    /**
     * Needs updateView to have run first, since mHouseList is used without a null check. Entries
     * are compared with getHouseId() == on the given item.
     */
    public void deleteItem(HouseItem model){
        int position;
        for(position = 0; position < mHouseList.size(); position++){
            HouseItem indexModel = mHouseList.get(position);
            if(indexModel.getHouseId() == model.getHouseId()) {
                break;
            }
        }

        // position equals the size when no item matched
        if(position < mHouseList.size()) {
            mHouseList.remove(position);
            notifyItemRemoved(position);
            // Example: with 6 items, removing position 2 leaves 5, and 2 < 4, so the range from
            // position 2 is rebound. Removing position 4 leaves 5, and 4 < 4 is false, so the
            // whole list is refreshed.
            if(position < mHouseList.size() - 1) {
                notifyItemRangeChanged(position, mHouseList.size());
            }else{
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = new OwnedCollectItemView(mContext);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Set again on each bind, because recycled holders may have been bound earlier.
        viewHolder.mItemView.setItemOnclickListener(mItemClickListener);
        viewHolder.mItemView.update(mHouseList.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mHouseList != null && mHouseList.size() > 0 ? mHouseList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        OwnedCollectItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (OwnedCollectItemView)itemView;
        }
    }
}
