/*
 * Sizes a blank-state row to fill its parent each time it is bound; the bound position is not
 * used.
 */
package com.solradex.user.business.mine.record.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.user.base.LFViewHolder;
import com.solradex.base.component.businessview.record.LFBlankLayout;

public class RentRecordBlankViewHolder extends LFViewHolder {

    private LFBlankLayout itemView;

    public RentRecordBlankViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the adapter passes any view that is not an
        // LFBlankLayout.
        this.itemView = (LFBlankLayout) itemView;
    }

    @Override
    public void bindData(int position) {
        // New MATCH_PARENT width and height params replace whatever params the row had, on every
        // bind.
        itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
