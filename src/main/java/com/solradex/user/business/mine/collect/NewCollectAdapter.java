/*
 * RecyclerView adapter for the collected-item list. Each row is a NewCollectItemView created in
 * code and handed the adapter's shared click listener on every bind. updateView swaps in a whole
 * new list, and deleteItem removes one entry, matched by sub-estate id, with targeted change
 * notifications.
 */
package com.solradex.user.business.mine.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.mine.collect.model.bizmodel.NewCollectBizModel;

import java.util.List;

public class NewCollectAdapter extends RecyclerView.Adapter<NewCollectAdapter.ViewHolder> {
    private Context mContext;
    private List<NewCollectBizModel> mHouseList;
    private NewCollectItemView.ItemOnClickListener mItemClickListener;

    public NewCollectAdapter(Context context){
        this.mContext = context;
    }

    public void setOnItemClickListener(NewCollectItemView.ItemOnClickListener listener){
        mItemClickListener = listener;
    }
    
    /**
     * Keeps the caller's list object itself, unchecked, so deleteItem later removes entries from
     * that same list.
     */
    public void updateView(List list){
        mHouseList = list;
        notifyDataSetChanged();
    }

    /**
     * updateView must have run first, because mHouseList is dereferenced without a null check. The
     * first entry whose getSubEstateId() == the given model's is removed.
     */
    public void deleteItem(NewCollectBizModel model){
        int position;
        for(position = 0; position < mHouseList.size(); position++){
            NewCollectBizModel indexModel = mHouseList.get(position);
            if(indexModel.getSubEstateId() == model.getSubEstateId()) {
                break;
            }
        }

        // position equals the size when no item matched
        if(position < mHouseList.size()) {
            mHouseList.remove(position);
            notifyItemRemoved(position);
            // Example: with 5 items, removing position 1 leaves 4, and 1 < 3, so rows from
            // position 1 onward are rebound. Removing position 3 leaves 4, and 3 < 3 is false, so
            // the whole list is refreshed instead.
            if(position < mHouseList.size() - 1) {
                notifyItemRangeChanged(position, mHouseList.size());
            }else{
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = new NewCollectItemView(mContext);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The listener is set again on every bind, because holders are reused across positions.
        viewHolder.mItemView.setItemOnclickListener(mItemClickListener);
        viewHolder.mItemView.update(mHouseList.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mHouseList != null && mHouseList.size() > 0 ? mHouseList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        NewCollectItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (NewCollectItemView)itemView;
        }
    }
}
