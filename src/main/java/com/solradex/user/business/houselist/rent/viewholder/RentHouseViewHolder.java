/*
 * Shows one rent house in a full-width, wrap-height RentHouseItemView, reading the item at the
 * adapter position from a list shared with the adapter; each bind attaches a new click listener.
 */
package com.solradex.user.business.houselist.rent.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.base.LFViewHolder;

import java.util.List;

public class RentHouseViewHolder extends LFViewHolder{
    private RentHouseItemView itemView;
    private List<RentHouseItemModel> data;

    public RentHouseViewHolder(View v, List<RentHouseItemModel> data) {
        super(v);
        this.itemView = (RentHouseItemView) v;
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.data = data;
    }

    @Override
    public void bindData(int position) {
        // The position maps directly to the list index, so rent houses must start at adapter
        // position 0 and the list must stay in step with the adapter.
        itemView.update(data.get(position));
        itemView.setItemOnClickListener(new OnItemClickListener());
    }

    private class OnItemClickListener extends RentHouseItemView.ItemOnClickListener{
        @Override
        public void onClick(RentHouseItemModel model, View v) {
            super.onClick(model, v);
        }
    }
}
