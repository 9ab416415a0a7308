/*
 * Binds the home header view by handing it the whole adapter model, so the header can read
 * whatever model data it needs, such as the banners.
 */
package com.solradex.user.business.home.adapter.viewholder;

import android.view.View;

import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.home.adapter.HomeAdapterModel;
import com.solradex.user.business.home.widget.HomeHeaderView;

public class HomeHeaderHolder extends LFViewHolder {

    private HomeHeaderView headerView;

    private HomeAdapterModel adapterModel;

    public HomeHeaderHolder(View itemView, HomeAdapterModel adapterModel) {
        super(itemView);
        headerView = (HomeHeaderView) itemView;
        this.adapterModel = adapterModel;
    }

    @Override
    public void bindData(int position) {
        headerView.update(adapterModel);
    }
}
