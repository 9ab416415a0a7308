/*
 * Shows new-house items in a RecyclerView, building each row in code as a
 * NewHouseListItemViewSmall. updateListView replaces the adapter's own list of items and clearView
 * empties it, and each then rebinds every row. On bind, a row first receives the callback given at
 * construction and then the item at its position.
 */
package com.solradex.user.business.houselist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.newhouse.NewHouseListItemViewSmall;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.ArrayList;
import java.util.List;

public class NewHouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewHouseItemModel> mListData = new ArrayList<>();
    private Context mContext;
    private NewHouseListItemViewSmall.NewHouseItemViewCallBack mNewHouseListViewCallBack;

    public NewHouseListAdapter(Context context, NewHouseListItemViewSmall.NewHouseItemViewCallBack callBack) {
        mContext = context;
        mNewHouseListViewCallBack = callBack;
    }

    /**
     * Copies the items into the adapter's list, so later changes to the caller's list do not reach
     * the rows. The argument must not be null, because addAll is called on it.
     */
    public void updateListView(List<NewHouseItemModel> listData) {
        mListData.clear();
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    public void clearView() {
        if (mListData != null) {
            mListData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, ITEM's ordinal, which is 0.
        return Type.ITEM.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code rather than inflated. The layout params make it match the
        // parent's width and wrap its content in height.
        NewHouseListItemViewSmall itemView = new NewHouseListItemViewSmall(mContext);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The callback is set again on every bind, before updateViews, so a recycled row always
        // carries the adapter's callback.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).mItemView.setOnItemViewCallBack(mNewHouseListViewCallBack);
            ((ItemViewHolder) holder).mItemView.updateViews(mListData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns the item count, or 0 when the list is empty.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }


    /**
     * ITEM is the only constant, so getViewType always returns 0.
     */
    enum Type {
        ITEM,
        ;

        public int getViewType() {
            return this.ordinal();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        NewHouseListItemViewSmall mItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever creates
            // NewHouseListItemViewSmall rows.
            mItemView = (NewHouseListItemViewSmall) itemView;
        }
    }
}
