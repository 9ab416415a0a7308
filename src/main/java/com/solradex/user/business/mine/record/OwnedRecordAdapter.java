/*
 * Binds a list of second-hand house records to OwnedRecordItemView rows in a RecyclerView and
 * forwards each row's clicks to one shared listener.
 */
package com.solradex.user.business.mine.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;
import com.solradex.user.business.mine.record.widget.OwnedRecordItemView;

import java.util.List;

/**
 * 二手房列表适配器
 */
public class OwnedRecordAdapter extends RecyclerView.Adapter<OwnedRecordAdapter.ViewHolder>{

    private Context mContext;
    private List<OwnedRecordBizModel> mListData;
    private OwnedRecordItemView.ItemOnClickListener mItemClickListener;

    public OwnedRecordAdapter( Context context ) {
        mContext = context;
    }

    public void updateView( List<OwnedRecordBizModel> listData ) {
        // Stores the caller's list itself rather than a copy, so resetView's clear also empties
        // the list the caller holds.
        mListData = listData;
        notifyDataSetChanged();
    }

    public void resetView() {
        if ( mListData != null ) {
            mListData.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener( OwnedRecordItemView.ItemOnClickListener listener ) {
        mItemClickListener = listener;
    }

    @Override
    public OwnedRecordAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // Rows are created in code from the context given to the constructor. parent and viewType
        // are ignored.
        OwnedRecordItemView view = new OwnedRecordItemView( mContext );
        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder( OwnedRecordAdapter.ViewHolder holder, int position ) {
        // Reassigned on every bind because a recycled holder may have been bound before the
        // listener was set.
        holder.mItemView.setItemOnClickListener( mItemClickListener );
        holder.mItemView.updateViews( mListData.get( position ) );
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been given, so mListData.get in onBindViewHolder
        // only runs after updateView.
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
