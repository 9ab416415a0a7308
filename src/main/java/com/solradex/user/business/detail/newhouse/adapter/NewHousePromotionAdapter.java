/*
 * Shows an estate's promotion entries in a RecyclerView, one PromotionItemView per entry.
 * updateListView copies the given entries into the adapter's own list and redraws everything.
 * onBindViewHolder hands each entry to its row view.
 */
package com.solradex.user.business.detail.newhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.user.business.housedetail.newhouse.PromotionItemView;

import java.util.ArrayList;
import java.util.List;

/**
 *  新房详情页楼盘促销信息列表adapter
 */
public class NewHousePromotionAdapter extends RecyclerView.Adapter<NewHousePromotionAdapter.ViewHolder> {
    private Context mContext;
    private List<EstateSubActivityDetail> mListData;

    public NewHousePromotionAdapter(Context context) {
        this.mListData = new ArrayList<>();
        mContext = context;
    }

    /**
     * newDatas must not be null, since addAll would throw; the old entries are cleared first, so
     * the list is always replaced, never appended to.
     */
    public void updateListView(List<EstateSubActivityDetail> newDatas) {
        mListData.clear();
        mListData.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored; the view gets no layout params here.
        PromotionItemView itemView = new PromotionItemView(mContext);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EstateSubActivityDetail item = mListData.get(position);
        holder.mItemView.updateViews(item);
    }

    @Override
    public int getItemCount() {
        // mListData is created in the constructor, so this always equals its size, 0 when empty.
        return (mListData != null && mListData.size()>0) ? mListData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        PromotionItemView mItemView;
        public ViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only ever creates PromotionItemView rows.
            mItemView = (PromotionItemView) view;
        }
    }
}
