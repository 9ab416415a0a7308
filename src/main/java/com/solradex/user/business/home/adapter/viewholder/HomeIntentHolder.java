/*
 * Binds the intent row to the model's intent data, which stays null until updateIntent supplies
 * it. The holder also handles clicks that carry the encyclopedias button id.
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
import com.solradex.user.business.home.widget.HomeIntentView;

public class HomeIntentHolder extends LFViewHolder implements View.OnClickListener {

    private HomeIntentView intentView;

    private HomeAdapterModel adapterModel;

    public HomeIntentHolder(View itemView, Context context, LFAdapterModel adapterModel) {
        super(itemView);
        this.context = context;
        this.intentView = (HomeIntentView) itemView;
        this.adapterModel = (HomeAdapterModel) adapterModel;
    }

    @Override
    public void bindData(int position) {
        // After addIntent and before updateIntent, this passes null.
        intentView.update(adapterModel.getIntentModel());
    }

    /**
     * Only a view with id btn_home_encyclopedias acts; any other id is ignored. It opens the user
     * home screen through the plug, passing ACTION_KEY 3 and the model's current category id as
     * columnId.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_home_encyclopedias) {
            Intent intent = new Intent();
            intent.putExtra("ACTION_KEY", 3);
            intent.putExtra("columnId", adapterModel.getCategoryId());
            Plugs.getInstance().createUserPlug().openUserHomeActivity(context, intent);
        }
    }

}
