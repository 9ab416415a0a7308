/*
 * A RecyclerView adapter that shows NewHouseItemModel entries in small house item views, with one
 * shared click callback. updateView keeps the caller's list by reference, and deleteItem removes
 * entries from that same list, so the caller sees the removals. deleteItem and binding need
 * updateView to have been called first, since they read the list without a null check.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.newhouse.NewHouseListItemViewSmall;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public class NewHouseMiniRecyclerAdapter extends RecyclerView.Adapter<NewHouseMiniRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private List<NewHouseItemModel> mHouseList;
    private NewHouseListItemViewSmall.NewHouseItemViewCallBack mItemClickListener;

    public NewHouseMiniRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(NewHouseListItemViewSmall.NewHouseItemViewCallBack listener) {
        mItemClickListener = listener;
    }

    /**
     * The list is stored as given, not copied, and its elements are assumed to be
     * NewHouseItemModel.
     */
    public void updateView(List list) {
        mHouseList = list;
        notifyDataSetChanged();
    }

    /**
     * 删除点击item，并更新视图
     */
    public void deleteItem(NewHouseItemModel model) {
        // Linear search compares subEstateId with ==. When nothing matches, index ends equal to
        // the size and nothing is removed; only the first match is removed.
        int index = 0;
        for (;index < mHouseList.size(); index++) {
            if (mHouseList.get(index).getSubEstateId() == model.getSubEstateId()) {// 找到要删除item位置
               break;
            }
        }
        if(index < mHouseList.size()) {
            mHouseList.remove(index);
            notifyItemRemoved(index);
            // Example: in five items, removing index 1 leaves 4 and 1 < 3, so positions from 1 are
            // rebound; removing index 3 fails 3 < 3 and triggers a full refresh.
            if(index < mHouseList.size()-1) {
                notifyItemRangeChanged(index, mHouseList.size());
            } else {
                notifyDataSetChanged();
            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = new NewHouseListItemViewSmall(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // Set again on every bind because recycled views may come from any position.
            holder.mItemView.setOnItemViewCallBack(mItemClickListener);
            holder.mItemView.update(mHouseList.get(position));


    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0.
        return mHouseList != null && mHouseList.size() > 0 ? mHouseList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NewHouseListItemViewSmall mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (NewHouseListItemViewSmall) itemView;
        }
    }
}
