/*
 * Binds one rent-house row by filling the RentHouseItemView root from the shared list entry at the
 * bound position, then forwarding that row's clicks and long clicks to the listener given by the
 * owner.
 */
package com.solradex.user.business.mine.collect.viewholder;

import android.view.View;

import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.base.LFViewHolder;

import java.util.List;

public class RentCollectViewHolder extends LFViewHolder {

    private RentHouseItemView itemView;
    /**
     * Held by reference and not copied here; every position passed to bindData must be a valid
     * index into this list.
     */
    private List<RentHouseItemModel> houseItems;
    private RentHouseItemView.ItemOnClickListener clickListener;

    public RentCollectViewHolder(View view, List<RentHouseItemModel> item, RentHouseItemView.ItemOnClickListener clickListener) {
        super(view);
        itemView = (RentHouseItemView) view;
        this.houseItems = item;
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(int position) {
        itemView.update(houseItems.get(position));
        // A new wrapper listener is set on every bind; each callback first runs the view's default
        // handling through super, then passes the same item and view to clickListener, which must
        // be non-null.
        itemView.setItemOnClickListener(new RentHouseItemView.ItemOnClickListener() {
            @Override
            public void onClick(RentHouseItemModel item, View view) {
                super.onClick(item, view);
                clickListener.onClick(item, view);
            }

            @Override
            public void onLongClick(RentHouseItemModel item) {
                super.onLongClick(item);
                clickListener.onLongClick(item);
            }
        });

    }
}
