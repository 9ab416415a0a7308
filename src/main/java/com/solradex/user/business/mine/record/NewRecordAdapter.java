/*
 * Binds a list of new house records to NewRecordItemView rows in a RecyclerView and forwards each
 * row's clicks to one shared listener.
 */
package com.solradex.user.business.mine.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.mine.record.usercase.bizmodel.NewRecordBizModel;
import com.solradex.user.business.mine.record.widget.NewRecordItemView;

import java.util.List;

/**
 * 新房列表适配器
 */
public class NewRecordAdapter extends RecyclerView.Adapter<NewRecordAdapter.ViewHolder> {

    private Context mContext;
    private List<NewRecordBizModel> mListData;
    private NewRecordItemView.ItemOnClickListener mItemClickListener;

    public NewRecordAdapter( Context context ) {
        mContext = context;
    }

    public void updateView( List<NewRecordBizModel> listData ) {
        // Keeps the caller's list by reference, not as a copy, so a later resetView clear also
        // empties that same list.
        mListData = listData;
        notifyDataSetChanged();
    }

    public void resetView() {
        if ( mListData != null ) {
            mListData.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener( NewRecordItemView.ItemOnClickListener listener ) {
        mItemClickListener = listener;
    }

    @Override
    public NewRecordAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // Each row is built in code from the stored context. parent and viewType are not used.
        NewRecordItemView view = new NewRecordItemView( mContext );
        return new ViewHolder( view );
    }


    @Override
    public void onBindViewHolder( NewRecordAdapter.ViewHolder holder, int position ) {
        // Set again on every bind because holders are recycled between positions.
        holder.mItemView.setItemOnClickListener( mItemClickListener );
        holder.mItemView.updateViews( mListData.get( position ) );
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never runs before updateView has
        // supplied data.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        NewRecordItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (NewRecordItemView) itemView;
        }
    }
}
