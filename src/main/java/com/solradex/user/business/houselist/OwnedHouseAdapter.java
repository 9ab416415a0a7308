/*
 * Shows a list of HouseItem entries in a RecyclerView, one OwnedHouseListItemView per row. The
 * caller replaces the list with updateView or empties it with clearView, and both refresh the
 * whole list. The click listener is stored once and handed to each row view as it is bound.
 */
package com.solradex.user.business.houselist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public class OwnedHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the list the caller passed in, not a copy, so clearView empties the caller's list as
     * well.
     */
    private List<HouseItem> mHouseList;

    private OwnedHouseListItemView.ItemOnClickListener mItemClickListener;

    public OwnedHouseAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OwnedHouseListItemView.ItemOnClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    /**
     * Replaces the reference rather than copying items; passing null makes getItemCount return 0.
     */
    public void updateView(List houseList){
        mHouseList = houseList;
        notifyDataSetChanged();
    }

    public void clearView(){
        if(mHouseList != null){
            mHouseList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so this is always ordinal 0.
        return Type.ITEM.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OwnedHouseListItemView mItemView = new OwnedHouseListItemView(mContext);
        return new ItemViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            // Set on every bind so that a recycled view picks up the listener that is current now.
            itemHolder.mItemView.setItemOnClickListener(mItemClickListener);
            itemHolder.mItemView.update(mHouseList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a null list and for an empty one.
        if (mHouseList != null && mHouseList.size() > 0){
            return mHouseList.size();
        }else {
            return 0;
        }
    }

    enum Type {
        ITEM;

        public int getViewType() {
            return this.ordinal();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        OwnedHouseListItemView mItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (OwnedHouseListItemView)itemView;
        }
    }

}
