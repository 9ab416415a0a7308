/*
 * Binds an owned-record row by taking the OwnedRecordBizModel at the bound position from a list
 * shared with the adapter and passing it to the row's OwnedRecordItemView.
 */
package com.solradex.user.business.mine.record.viewholder;

import android.view.View;

import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;
import com.solradex.user.business.mine.record.widget.OwnedRecordItemView;

import java.util.List;

public class RentRecordViewHolder extends LFViewHolder {

    private OwnedRecordItemView itemView;

    /**
     * This is the caller's list reference, so later changes to it show on the next bind.
     */
    private List<OwnedRecordBizModel> houseItems;

    public RentRecordViewHolder(View itemView, List<OwnedRecordBizModel> houseItems) {
        super(itemView);
        this.itemView = (OwnedRecordItemView) itemView;
        this.houseItems = houseItems;
    }

    @Override
    public void bindData(int position) {
        // Throws IndexOutOfBoundsException when position is outside the list.
        itemView.updateViews(houseItems.get(position));
    }
}
