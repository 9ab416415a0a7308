/*
 * Adapter that binds a list of report reasons to grid cells. updateView swaps in the list and asks
 * for a redraw. getView inflates or reuses a cell, then sets its label and a colour chosen by the
 * model's isSelected flag.
 */
package com.solradex.user.business.detail.ownhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.model.ReportFalseHouseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of report reasons: each cell shows a reason label, coloured by its selected state.
 */
public class ReportHouseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before the first updateView.
     */
    private List<ReportFalseHouseModel> mList = new ArrayList<>();

    public ReportHouseAdapter(Context context) {
        this.mContext = context;
    }

    public void updateView(List<ReportFalseHouseModel> list) {
        // The caller's list is kept as is, not copied, so changing isSelected on its models and
        // calling updateView again redraws the cells with the new state. A null list becomes an
        // empty one.
        mList = list == null ? new ArrayList<ReportFalseHouseModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ReportFalseHouseModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_house_tag, parent, false);
        }
        ReportFalseHouseModel model = getItem(position);
        TextView tag = (TextView) convertView.findViewById(R.id.txt_report_house_tag);
        tag.setText(model.lable);
        // The colour is set on every bind, not only on inflation, because a recycled cell may
        // still carry the other state's colour.
        tag.setTextColor(mContext.getResources().getColor(model.isSelected ? R.color.color_3a75c2 : R.color.black));
        return convertView;
    }
}
