/*
 * Backs the list of houses in one plot with PlotHouseListItemView rows, recycling convertView and
 * telling each row its index and whether it is the last one.
 */
package com.solradex.user.business.detail.ownhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.net.business.model.HouseItem;
import com.solradex.user.business.detail.ownhouse.listitemview.PlotHouseListItemView;

import java.util.ArrayList;
import java.util.List;

public class PlotHouseListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created lazily by updateListView; until then getCount reports 0.
     */
    private List<HouseItem> houseItemList;

    public PlotHouseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * 更新数据
     */
    public void updateListView(List<HouseItem> houseItemList) {
        // A null argument keeps the earlier data and skips the notify; otherwise the items are
        // copied, so later changes to the caller's list do not show.
        if (this.houseItemList == null) {
            this.houseItemList = new ArrayList<HouseItem>();
        }
        if (houseItemList != null) {
            this.houseItemList.clear();
            this.houseItemList.addAll(houseItemList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (houseItemList == null) ? 0 : houseItemList.size();
    }

    @Override
    public Object getItem(int position) {
    	return position;
    }

    @Override
    public long getItemId(int position) {
    	return position;        }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; update gets true for the last-row flag only at index size-1, e.g.
        // position 4 of 5 items.
        if (convertView == null) {
            convertView = new PlotHouseListItemView(mContext);
        }
        ((PlotHouseListItemView)convertView).update(houseItemList.get(position), position == houseItemList.size()-1, position);
        return convertView;
    }
}
