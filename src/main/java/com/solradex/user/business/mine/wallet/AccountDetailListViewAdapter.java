/*
 * Lists the rows of the balance details, one AccountDetailItemView per row, and refills a row in
 * place when the list view hands back one of that type.
 */
package com.solradex.user.business.mine.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.user.business.model.AccountDetailResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the balance detail list, one AccountDetailItemView each.
 */
public class AccountDetailListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and is never null, so getCount is 0 until updateList is called.
     */
    private List<AccountDetailResponseModel> mList = new ArrayList<>();

    public AccountDetailListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows a copy of the given rows; a null list empties the adapter.
     */
    public void updateList(List<AccountDetailResponseModel> list) {
        // Because of the copy, later changes to the caller's list leave the shown rows alone until
        // updateList is called again.
        mList = list == null ? new ArrayList<AccountDetailResponseModel>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AccountDetailResponseModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row of any other type is dropped and a new item view is made; either way,
        // update fills it from the row's model.
        AccountDetailItemView itemView = convertView instanceof AccountDetailItemView
                ? (AccountDetailItemView) convertView : new AccountDetailItemView(mContext);
        itemView.update(mList.get(position));
        return itemView;
    }
}
