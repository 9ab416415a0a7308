/*
 * Feeds a list of rent records to a RecyclerView, building each row in code as a
 * RentRecordItemView and binding one record per position. Both the list and the click listener
 * come from the caller. Each bind passes the current listener to the row, so reused rows pick up a
 * listener set later.
 */
package com.zenrefen.rent.business.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.rent.business.record.model.RentRecordBizModel;

import java.util.List;

public class RentRecordAdapter extends RecyclerView.Adapter<RentRecordAdapter.ViewHolder> {

    private Context mContext;

    private List<RentRecordBizModel> mListData;

    private RentRecordItemView.ItemOnClickListener mItemClickListener;

    public RentRecordAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list itself, not a copy, then redraws all rows.
     */
    public void updateView(List<RentRecordBizModel> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so a caller still holding the same list object sees it
     * emptied too.
     */
    public void resetView() {
        if (mListData != null)
            mListData.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(RentRecordItemView.ItemOnClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RentRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new RentRecordItemView(mContext);
        return new RentRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RentRecordAdapter.ViewHolder holder, int position) {
        holder.mItemView.setItemOnClickListener(this.mItemClickListener);
        holder.mItemView.updateViews(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView does not call onBindViewHolder before
        // updateView has supplied data.
        return (mListData != null && mListData.size() > 0) ? mListData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RentRecordItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only creates RentRecordItemView instances.
            mItemView = (RentRecordItemView) itemView;
        }

    }
}
