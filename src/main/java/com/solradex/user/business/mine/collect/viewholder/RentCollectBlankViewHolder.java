/*
 * Holds the blank placeholder row of the rent list, whose root view must be an LFBlankLayout;
 * binding ignores the position.
 */
package com.solradex.user.business.mine.collect.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.user.base.LFViewHolder;
import com.solradex.base.component.businessview.record.LFBlankLayout;

public class RentCollectBlankViewHolder extends LFViewHolder {

    private LFBlankLayout itemView;

    public RentCollectBlankViewHolder(View view) {
        super(view);
        this.itemView = (LFBlankLayout)view;
    }

    @Override
    public void bindData(int position) {
        // New FrameLayout params on every bind make the placeholder fill its parent's full width
        // and height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(layoutParams);
    }
}
