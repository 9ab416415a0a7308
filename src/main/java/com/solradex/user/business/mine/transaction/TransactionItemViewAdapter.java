/*
 * Feeds a list of transaction steps to a list view, one time-line row per step. A recycled row is
 * reused when it is a TimeLineItemView, and a new one is built otherwise.
 */
package com.solradex.user.business.mine.transaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.base.model.TransactionDetailModel;
import com.solradex.widget.businessview.transaction.TimeLineItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The time line of one transaction: a TimeLineItemView per step.
 */
public class TransactionItemViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null, because the constructor and updateList both swap a null list for an empty one,
     * so getCount can always read its size.
     */
    private List<TransactionDetailModel> mList;

    public TransactionItemViewAdapter(Context context, List<TransactionDetailModel> list) {
        mContext = context;
        // The caller's list is kept as is, not copied, so changes the caller makes to it later
        // show up once the adapter is notified.
        mList = list == null ? new ArrayList<TransactionDetailModel>() : list;
    }

    /**
     * A null list empties the time line.
     */
    public void updateList(List<TransactionDetailModel> list) {
        mList = list == null ? new ArrayList<TransactionDetailModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TransactionDetailModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransactionDetailModel model = mList.get(position);
        // A recycled row of another type, or no row at all, falls through to a fresh
        // TimeLineItemView built from the model.
        if (convertView instanceof TimeLineItemView) {
            TimeLineItemView itemView = (TimeLineItemView) convertView;
            itemView.setContentText(model.getContent());
            itemView.setTimeText(model.getTime());
            return itemView;
        }
        return new TimeLineItemView(mContext, model);
    }
}
