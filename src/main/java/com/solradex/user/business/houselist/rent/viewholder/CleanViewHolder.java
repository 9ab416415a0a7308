/*
 * View holder for the clear-filter row: it fixes the row at full width and 154 dp high and routes
 * the clear-filter button to the supplied click listener. bindData does nothing because the row
 * has no content that depends on its position.
 */
package com.solradex.user.business.houselist.rent.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.base.LFViewHolder;

public class CleanViewHolder extends LFViewHolder {

    public CleanViewHolder(final View itemView, View.OnClickListener clickListener) {
        super(itemView);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LFUiOps.dip2px(154.0F)));
        itemView.findViewById(R.id.btn_clear_filter).setOnClickListener(clickListener);
    }

    @Override
    public void bindData(int position) {

    }

}
