/*
 * List adapter backing a coupon ListView. updateList swaps in a copy of the rows, and getView
 * binds each coupon to a reused or new CouponListItemView.
 */
package com.solradex.user.business.mine.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.net.business.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the coupon list, one CouponListItemView each.
 */
public class CouponListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CouponModel> mList = new ArrayList<>();

    public CouponListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows a copy of the given rows; a null list empties the adapter.
     */
    public void updateList(List<CouponModel> list) {
        // Because of the copy, later changes to the caller's list are not seen until updateList is
        // called again.
        mList = list == null ? new ArrayList<CouponModel>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CouponModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id; the position is used instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a CouponListItemView; anything else is replaced
        // by a new one.
        CouponListItemView itemView = convertView instanceof CouponListItemView
                ? (CouponListItemView) convertView : new CouponListItemView(mContext);
        itemView.update(mList.get(position));
        return itemView;
    }
}
