/*
 * Binds the new-house row to the model's new-house list. It also observes the model so that a
 * reset scrolls the row back to its start.
 */
package com.solradex.user.business.home.adapter.viewholder;

import android.view.View;

import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.home.adapter.HomeAdapterModel;
import com.solradex.user.business.home.widget.HomeNewHouseView;

import java.util.Observable;
import java.util.Observer;

public class HomeNewHouseHolder extends LFViewHolder implements Observer {

    private HomeNewHouseView houseView;

    private HomeAdapterModel adapterModel;

    public HomeNewHouseHolder(View itemView, LFAdapterModel adapterModel) {
        super(itemView);
        houseView = (HomeNewHouseView) itemView;
        this.adapterModel = (HomeAdapterModel) adapterModel;
    }

    @Override
    public void bindData(int position) {
        // Passes the model's current list, which stays null until addNewHouseList is called.
        houseView.showHouse(adapterModel.getNewHouseList());
    }

    /**
     * Called from HomeAdapterModel.resetModel through its observable; the arguments are unused.
     */
    @Override
    public void update(Observable observable, Object o) {
        houseView.scrollToStart();
    }
}
