/*
 * A RecyclerView adapter that shows building news items, giving each row a DynamicItemView bound
 * to one BuildingDynamicModel. Callers push a whole new list through updateListView.
 */
package com.solradex.user.business.detail.newhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.model.BuildingDynamicModel;
import com.solradex.user.business.detail.newhouse.DynamicItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘动态列表的adapter
 */
public class NewHouseDynamicAdapter extends RecyclerView.Adapter<NewHouseDynamicAdapter.ViewHolder > {

    private Context mContext;

    private List<BuildingDynamicModel> mListData = new ArrayList<>();

    public NewHouseDynamicAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Clears the current items and then copies the given ones, so the old rows are replaced rather
     * than extended. The list must be non-null, because addAll would throw on null. The full-set
     * notify redraws every row.
     */
    public void updateListView(ArrayList<BuildingDynamicModel> list) {
        mListData.clear();
        mListData.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public NewHouseDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //创建一个楼盘动态子View
        DynamicItemView view = new DynamicItemView(mContext);
        //创建一个ViewHolder
        return new ViewHolder(view);
    }

    // 获得数据，并将数据绑定到指定的view中
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //设置数据
        holder.mItemView.updateViews(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return null == mListData || mListData.size() <= 0 ? 0 : mListData.size();
    }


    /**
     * Each holder casts its item view to DynamicItemView, so it only accepts the views that
     * onCreateViewHolder builds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        DynamicItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (DynamicItemView) itemView;
        }
    }
}
