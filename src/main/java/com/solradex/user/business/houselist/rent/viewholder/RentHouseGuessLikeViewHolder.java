/*
 * Shows one guess-you-like house in a RentHouseItemView, reading from a list shared with the
 * adapter.
 */
package com.solradex.user.business.houselist.rent.viewholder;

import android.view.View;

import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.base.LFViewHolder;

import java.util.List;

public class RentHouseGuessLikeViewHolder extends LFViewHolder {
    private RentHouseItemView itemView;
    private List<RentHouseItemModel> data;

    public RentHouseGuessLikeViewHolder(View v, List<RentHouseItemModel> data) {
        super(v);
        this.itemView = (RentHouseItemView) v;
        this.data = data;
    }

    @Override
    public void bindData(int position) {
        // The data index is the adapter position minus two, so two rows must come before these
        // items; position 2 shows the first entry, and lower positions fall outside the list.
        itemView.update(data.get(position - 2));
        itemView.setItemOnClickListener(new OnItemClickListener());
    }

    private class OnItemClickListener extends RentHouseItemView.ItemOnClickListener{
        @Override
        public void onClick(RentHouseItemModel model, View v) {
            super.onClick(model, v);
        }
    }
}
