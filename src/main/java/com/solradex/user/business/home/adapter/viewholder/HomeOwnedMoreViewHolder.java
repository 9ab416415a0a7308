/*
 * Binds the "more" row that follows the owned houses, which the model adds only when exactly 20
 * houses arrive. Tapping the row opens the owned-house list screen and records a click event.
 */
package com.solradex.user.business.home.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.home.widget.HomeMoreView;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

public class HomeOwnedMoreViewHolder extends LFViewHolder {

    private HomeMoreView moreView;

    public HomeOwnedMoreViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        moreView = (HomeMoreView) itemView;
    }

    @Override
    public void bindData(int position) {
        // The listener is set again on every bind; it captures only the context, so it does not
        // depend on position.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1 as the entry value to the list screen, the same value the title row's
                // link passes.
                Intent intent = OwnedHouseListActivity.newEnterFromIntent(context, 1);
                context.startActivity(intent);
                // The analytics event is recorded after the activity start is requested, on every
                // tap.
                AnalyticsOps.addClickEvent("1029001");
            }
        });
    }
}
