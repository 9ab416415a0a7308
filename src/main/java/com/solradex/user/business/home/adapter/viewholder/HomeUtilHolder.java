/*
 * Binds the util row by giving its view the model's show mode together with this holder as click
 * listener. Clicks carrying the encyclopedias button id open the user home screen for the model's
 * current category.
 */
package com.solradex.user.business.home.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.home.adapter.HomeAdapterModel;
import com.solradex.user.business.home.widget.HomeUtilView;

public class HomeUtilHolder extends LFViewHolder implements View.OnClickListener {

    private HomeUtilView utilView;

    private HomeAdapterModel adapterModel;

    public HomeUtilHolder(View itemView, Context context, LFAdapterModel adapterModel) {
        super(itemView);
        this.context = context;
        this.utilView = (HomeUtilView) itemView;
        this.adapterModel = (HomeAdapterModel) adapterModel;
    }

    @Override
    public void bindData(int position) {
        // Passing this lets the util view send its clicks to onClick below; the show mode is 1 or
        // 0 depending on the current city.
        utilView.showMode(adapterModel.getShowModel(), this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than btn_home_encyclopedias is ignored. The category id is read at click
        // time, so a setCategoryId call after binding still takes effect.
        if (v.getId() == R.id.btn_home_encyclopedias) {
            Intent intent = new Intent();
            intent.putExtra("ACTION_KEY", 3);
            intent.putExtra("columnId", adapterModel.getCategoryId());
            Plugs.getInstance().createUserPlug().openUserHomeActivity(context, intent);
        }
    }

}
