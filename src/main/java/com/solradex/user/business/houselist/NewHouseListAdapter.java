/*
 * Feeds NewHouseDataListModel rows into a RecyclerView, showing each with a NewHouseListItemView.
 * updateListView replaces the adapter's own list and redraws everything. onBindViewHolder gives
 * the recycled view the shared callback and the model at its position.
 */
package com.solradex.user.business.houselist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.model.NewHouseDataListModel;
import com.solradex.user.business.newhouse.NewHouseListItemView;

import java.util.ArrayList;
import java.util.List;

public class NewHouseListAdapter extends RecyclerView.Adapter<NewHouseListAdapter.ViewHolder> {

    private List<NewHouseDataListModel> mListData = new ArrayList<>();
    private Context mContext;
    private NewHouseListItemView.NewHouseItemViewCallBack mNewHouseListViewCallBack;

    public NewHouseListAdapter(Context mContext, NewHouseListItemView.NewHouseItemViewCallBack callBack) {
        this.mContext = mContext;
        this.mNewHouseListViewCallBack = callBack;
    }

    /**
     * The caller's list must be non-null, because addAll throws on null. Its elements are copied
     * into the adapter's list, so later changes to the caller's list take effect only on the next
     * update.
     */
    public void updateListView(List<NewHouseDataListModel> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public NewHouseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same item view class.
        NewHouseListItemView holderView = new NewHouseListItemView(mContext);
        ViewHolder viewHolder = new ViewHolder(holderView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewHouseListAdapter.ViewHolder holder, int position) {
        // Set on every bind, because a recycled view may be reused for any position.
        holder.mItemView.setOnItemViewCallBack(mNewHouseListViewCallBack);
        holder.mItemView.updateViews(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        if (mListData == null || mListData.size() <= 0) {
            return 0;
        }
        return mListData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        NewHouseListItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the holder to wrap a NewHouseListItemView; any other view throws
            // ClassCastException.
            mItemView = ((NewHouseListItemView) itemView);
        }
    }
}
