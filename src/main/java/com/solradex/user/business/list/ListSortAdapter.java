/*
 * Feeds a fixed list of five sort labels to a list view and draws each one as a centered TextView
 * 40dp tall. The HouseListSortModel given to the constructor or to update decides which row is
 * highlighted. The row whose label equals the model's sortType, ignoring case, gets the selected
 * state and the highlight style.
 */
package com.solradex.user.business.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.base.util.DeviceUtil;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

public class ListSortAdapter extends BaseAdapter {

    private Context context;
    private List<String> priceSort = new ArrayList<String>();

    private HouseListSortModel sortModel;

    public ListSortAdapter(Context context, HouseListSortModel house_recommend_sort) {
        this.context = context;
        priceSort.clear();
        priceSort.add("默认排序");
        priceSort.add("总价由低到高");
        priceSort.add("总价由高到底");
        priceSort.add("面积从小到大");
        priceSort.add("面积从大到小");
        // The model is kept by reference, not copied, so changes to it show on the next redraw. It
        // must not be null, because getView reads its sortType for every row.
        sortModel = house_recommend_sort;
    }

    /**
     * Swaps in the new model and calls notifyDataSetChanged, so the visible rows redraw with the
     * new highlight.
     */
    public void update(HouseListSortModel model) {
        this.sortModel = model;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return priceSort.size();
    }

    @Override
    public Object getItem(int position) {
        return priceSort.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView;

        // A view handed back by the list is reused, so layout params and gravity are set only when
        // a view is created. Text, selected state and style are set again below on every call.
        if (convertView == null) {

            int dip40 = DeviceUtil.getPixelFromDip(context, 40);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dip40);

            textView = new TextView(context);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextAppearance(context, R.style.text_14_333333);
        } else {
            textView = (TextView) convertView;
        }

        String string = priceSort.get(position).toString();
        textView.setText(string);

        // A new model's sortType equals the first label, so row 0 is highlighted and the other
        // four use the plain style.
        boolean isSelect = sortModel.getSortType().equalsIgnoreCase(string);
        textView.setSelected(isSelect);
        textView.setTextAppearance(context, isSelect ? R.style.text_14_e84a01 : R.style.text_14_333333);

        return textView;
    }

}
