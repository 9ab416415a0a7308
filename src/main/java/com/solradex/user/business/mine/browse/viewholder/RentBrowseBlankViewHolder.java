/*
 * Holds the blank placeholder row. The view passed in must be an LFBlankLayout or the cast fails,
 * and binding ignores the position while sizing the view to match its parent both ways.
 */
package com.solradex.user.business.mine.browse.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.solradex.user.base.LFViewHolder;
import com.solradex.base.component.businessview.record.LFBlankLayout;

public class RentBrowseBlankViewHolder extends LFViewHolder {
    private LFBlankLayout itemView;

    public RentBrowseBlankViewHolder(View v) {
        super(v);
        itemView = (LFBlankLayout) v;
    }

    public void bindData(int position) {
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
