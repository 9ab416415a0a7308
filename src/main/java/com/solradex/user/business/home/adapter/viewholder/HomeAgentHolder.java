/*
 * Binds the horizontal agent list row to the model's agent list. It also observes the model so
 * that a reset scrolls the list back to its start.
 */
package com.solradex.user.business.home.adapter.viewholder;

import android.view.View;

import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.home.adapter.HomeAdapterModel;
import com.solradex.user.business.home.widget.HomeAgentListView;

import java.util.Observable;
import java.util.Observer;

public class HomeAgentHolder extends LFViewHolder implements Observer {

    private HomeAgentListView listView;

    private HomeAdapterModel adapterModel;

    public HomeAgentHolder(View itemView, LFAdapterModel adapterModel) {
        super(itemView);
        this.listView = (HomeAgentListView) itemView;
        this.adapterModel = (HomeAdapterModel) adapterModel;
    }

    @Override
    public void bindData(int position) {
        // Passes the model's current list, which can be null if no agents were ever added.
        listView.update(adapterModel.getAgentList());
    }

    /**
     * Called from HomeAdapterModel.resetModel through its observable; the arguments are unused.
     */
    @Override
    public void update(Observable observable, Object o) {
        listView.scrollToStart();
    }
}
