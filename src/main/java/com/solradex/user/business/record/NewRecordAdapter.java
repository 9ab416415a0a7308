/*
 * RecyclerView adapter that renders each NewRecordBizModel in a NewRecordItemView and passes item
 * clicks to a listener set by the host. The host replaces the data with updateView or empties it
 * with resetView, and each call redraws the whole list.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.record.model.bizmodel.NewRecordBizModel;

import java.util.List;

public class NewRecordAdapter extends RecyclerView.Adapter<NewRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<NewRecordBizModel> mListData;
    private NewRecordItemView.ItemOnClickListener mItemClickListener;

    public NewRecordAdapter(Context context) {
        mContext = context;
    }

    public void updateView(List<NewRecordBizModel> listData) {
        // Keeps the caller's list reference rather than copying it, so later changes to that list
        // show up on the next redraw.
        mListData = listData;
        notifyDataSetChanged();
    }

    public void resetView() {
        if (mListData != null) {
            // Clears the same list object the caller passed to updateView, emptying it for the
            // caller too.
            mListData.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(NewRecordItemView.ItemOnClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewRecordItemView newRecordItemView = new NewRecordItemView(mContext);
        ViewHolder holder = new ViewHolder(newRecordItemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is re-applied on each bind, so one set after holders were created still
        // reaches recycled rows.
        holder.mItemView.setItemOnClickListener(mItemClickListener);
        holder.mItemView.updateViews(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        NewRecordItemView mItemView;

        public ViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only ever creates NewRecordItemView
            // holders.
            mItemView = (NewRecordItemView) view;
        }
    }
}
