/*
 * Binds one rental listing row. The holder shares the adapter model's listing list, and each bind
 * shows the entry at that position and installs a fresh click listener that opens the rental
 * detail screen.
 */
package com.solradex.user.business.mine.browse.viewholder;

import android.view.View;

import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.plug.core.Plugs;
import com.solradex.user.base.LFViewHolder;

import java.util.List;

public class RentBrowseViewHolder extends LFViewHolder {
    private RentHouseItemView itemView;
    private List<RentHouseItemModel> houseItems;

    public RentBrowseViewHolder(View v, List<RentHouseItemModel> houseItems) {
        super(v);
        itemView = (RentHouseItemView) v;
        this.houseItems = houseItems;
    }

    public void bindData(int position) {
        itemView.update(houseItems.get(position));

        itemView.setItemOnClickListener(new RentHouseItemView.ItemOnClickListener() {
            @Override
            public void onClick(RentHouseItemModel model, View clickedView) {
                super.onClick(model, clickedView);
                // The house id comes as a string and is parsed to a long here, so a non-numeric id
                // throws NumberFormatException on click.
                Plugs.getInstance().createUserPlug()
                        .openRentDetailActivity(itemView.getContext(), Long.parseLong(model.getHouseId()), 0);
            }

            @Override
            public void onLongClick(RentHouseItemModel model) {
                super.onLongClick(model);
            }
        });
    }

}
