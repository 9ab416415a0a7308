/*
 * Header row for the guess-you-like section: a full-width view fixed at 61 dp, with margin-capable
 * layout params and nothing to bind per position.
 */
package com.solradex.user.business.houselist.rent.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.solradex.ops.LFUiOps;
import com.solradex.user.base.LFViewHolder;

public class RentListGuessLikeTitleHolder extends LFViewHolder{

    public RentListGuessLikeTitleHolder(View v) {
        super(v);
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LFUiOps.dip2px(61.0F)));
    }

    @Override
    public void bindData(int position) {}
}
