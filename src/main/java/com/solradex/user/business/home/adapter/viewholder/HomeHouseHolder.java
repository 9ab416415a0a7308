/*
 * Binds one owned-house row. It shows the house that HomeAdapterModel maps to the adapter
 * position, and on click it opens the house detail screen with the house's id and system type.
 */
package com.solradex.user.business.home.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.home.adapter.HomeAdapterModel;

public class HomeHouseHolder extends LFViewHolder implements Cloneable {

    private OwnedHouseListItemView itemView;
    private HomeAdapterModel adapterModel;

    public HomeHouseHolder(View itemView, Context context, LFAdapterModel adapterModel) {
        super(itemView);
        // Stores the context in the field inherited from LFViewHolder; the click listener below
        // starts the activity from it.
        this.context = context;
        this.itemView = (OwnedHouseListItemView) itemView;
        this.adapterModel = (HomeAdapterModel) adapterModel;
    }

    @Override
    public void bindData(int position) {
        // getHouse subtracts the special-row count, so the position must fall inside the house
        // rows.
        itemView.update(adapterModel.getHouse(position));
        // A new listener is set on each bind, so a recycled row always opens the house it
        // currently shows. The listener receives that house as model.
        itemView.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
            @Override
            public void onClick(HouseItem model, ImageView mHousePicImg) {
                super.onClick(model, mHousePicImg);
                Bundle bundle = new Bundle();
                // The detail screen receives the house id and system house type under these two
                // keys.
                bundle.putLong("key_house_id", model.getHouseId());
                bundle.putInt("system_house_type", model.getSystemHouseType());

                Intent intent = new Intent(HomeHouseHolder.this.context, HouseDetailActivity.class);
                intent.putExtras(bundle);
                HomeHouseHolder.this.context.startActivity(intent);
            }
        });
    }

    /**
     * Defers to Object.clone, which works only because the class implements Cloneable; the copy is
     * shallow.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
