package com.solradex.user.business.mine.record.model;

import android.content.Context;
import android.view.View;

import com.solradex.user.R;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;
import com.solradex.user.business.mine.record.viewholder.RentRecordBlankViewHolder;
import com.solradex.user.business.mine.record.viewholder.RentRecordViewHolder;
import com.solradex.user.business.mine.record.widget.OwnedRecordItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rent records behind a list and registers one view type per row with LFAdapterModel:
 * type 0 for each record, and a single type 1 blank row when the list is empty. Records sit in
 * houseItems in the same order as their type-0 entries, and every record view holder gets that
 * same list.
 */
public class RentRecordAdapterModel extends LFAdapterModel {
    private Context context;
    private List<OwnedRecordBizModel> houseItems = new ArrayList<>();
    private static final int TYPE_ITEM = 0;//item
    private static final int TYPE_BLANK = 1;//space

    public RentRecordAdapterModel(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows: both the local items and the base-model types are cleared before adding.
     * The list must be non-null; RentRecordFragment skips null data. With three records the model
     * ends with three type-0 entries; with none it gets one type-1 blank entry.
     */
    public void setHouseItems(List<OwnedRecordBizModel> houseItems) {
        this.houseItems.clear();
        resetModel();
        addHouseItems(houseItems);
        if (houseItems.size() == 0) {
            addViewTypeOnlyOne(1);
        }
    }

    /**
     * Appends to what is already there and notifies once after the whole batch, not once per item.
     */
    public void addHouseItems(List<OwnedRecordBizModel> houseItems) {
        for (int i = 0; i < houseItems.size(); i++) {
            this.houseItems.add(houseItems.get(i));
            addViewType(0);
        }
        notifyDataChanged();
    }

    @Override
    public LFViewHolder generateViewHolder(int viewType) {
        // Type 0 builds a record holder over the shared houseItems list; any other type, here only
        // 1, inflates the blank layout.
        if (viewType == 0)
            return new RentRecordViewHolder(new OwnedRecordItemView(context), houseItems);
        else
            return new RentRecordBlankViewHolder(View.inflate(context, R.layout.view_rend_record_blank, null));
    }
}
