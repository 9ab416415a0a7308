/*
 * RecyclerView adapter that shows new-house list entries, using one NewHouseListItemView per row.
 * updateListView replaces the whole backing list and refreshes every row, and each bind gives the
 * row the shared callback and its model.
 */
package com.solradex.user.business.newhouse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.model.NewHouseDataListModel;

import java.util.ArrayList;
import java.util.List;

public class NewHouseListAdapter extends RecyclerView.Adapter<NewHouseListAdapter.ViewHolder>{

    private List<NewHouseDataListModel> mListData = new ArrayList<>();
    private Context mContext;
    private NewHouseListItemView.NewHouseItemViewCallBack mNewHouseListViewCallBack;


    public NewHouseListAdapter(Context context, NewHouseListItemView.NewHouseItemViewCallBack callBack) {
        mContext = context;
        mNewHouseListViewCallBack = callBack;
    }

    public void updateListView(List<NewHouseDataListModel> list) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter. A null list throws at addAll.
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new NewHouseListItemView(mContext);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The callback is set again on every bind because recycled rows are rebound. It is the
        // same object each time.
        holder.mItemView.setOnItemViewCallBack(mNewHouseListViewCallBack);
        holder.mItemView.updateViews(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // mListData is created with the field and never reassigned, so this is simply its size,
        // which is 0 when the list is empty.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NewHouseListItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever creates NewHouseListItemView
            // instances.
            mItemView = (NewHouseListItemView) itemView;
        }
    }

}
