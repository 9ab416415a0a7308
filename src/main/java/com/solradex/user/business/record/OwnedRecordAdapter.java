/*
 * RecyclerView adapter that shows OwnedRecordBizModel entries, one OwnedRecordItemView per row.
 * updateView swaps in a list and redraws everything; each bind gives the row the current click
 * listener and then its model.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.record.model.bizmodel.OwnedRecordBizModel;

import java.util.List;

public class OwnedRecordAdapter extends RecyclerView.Adapter<OwnedRecordAdapter.ViewHolder> {
    private Context mContext;

    private List<OwnedRecordBizModel> mListData;

    private OwnedRecordItemView.ItemOnClickListener mItemClickListener;

    public OwnedRecordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list object itself, so a later resetView clears that same list.
     */
    public void updateView(List<OwnedRecordBizModel> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    public void resetView() {
        if (mListData != null)
            mListData.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OwnedRecordItemView.ItemOnClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row is a new OwnedRecordItemView built with the adapter's
        // context, which the ViewHolder cast depends on.
        View view = new OwnedRecordItemView(mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is reassigned on every bind, so one set after rows exist reaches them as
        // they rebind.
        holder.mItemView.setItemOnClickListener(mItemClickListener);
        holder.mItemView.updateViews(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        OwnedRecordItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (OwnedRecordItemView) itemView;
        }
    }
}
