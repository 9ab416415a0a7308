/*
 * Builds the title row shown above the owned houses. The row is a FrameLayout holding two text
 * views: a heading on the left and a "全部二手房" link on the right with a right arrow. The link opens
 * the owned-house list screen. All content is fixed and built in the constructor, so binding has
 * nothing to do.
 */
package com.solradex.user.business.home.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.util.ResourceUtil;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

public class HomeOwnedTitleHolder extends LFViewHolder {

    /**
     * Set before addLeft and addRight run, because both create their text views from it.
     */
    private Context context;

    private FrameLayout itemView;

    public HomeOwnedTitleHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = (FrameLayout) itemView;
        // Full width is what lets the right-hand link, aligned to the end, reach the row's right
        // edge.
        this.itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The left heading keeps default FrameLayout params, so it sits top-start; the link is
        // aligned separately in addRight.
        addLeft();
        addRight();
    }

    private void addLeft() {
        TextView tx1 = new TextView(context);
        tx1.setText("推荐二手房");
        tx1.setTextSize(20);
        tx1.setTextColor(Color.BLACK);
        // Sizes are in sp, and padding is converted from 15dp to pixels. Only the left and top
        // edges are padded, which insets the heading from the corner.
        tx1.setPadding(LFUiOps.dip2px(15f), LFUiOps.dip2px(15f), 0, 0);
        itemView.addView(tx1);
    }

    private void addRight() {
        TextView tx2 = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // END with CENTER_VERTICAL puts the link at the trailing edge, centred in the row's
        // height.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

        tx2.setText("全部二手房");
        tx2.setTextSize(14);
        tx2.setTextColor(Color.parseColor("#7c7c7c"));
        tx2.setPadding(0, LFUiOps.dip2px(15f), LFUiOps.dip2px(15f), 0);
        // setCompoundDrawables draws a drawable only within its bounds, which is why
        // getRightArrowDrawable sets them first.
        tx2.setCompoundDrawables(null, null, getRightArrowDrawable(), null);
        tx2.setCompoundDrawablePadding(LFUiOps.dip2px(4f));
        itemView.addView(tx2, params);

        tx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = OwnedHouseListActivity.newEnterFromIntent(context, 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sets the bounds to the drawable's minimum size. If the lookup returns null, null is returned
     * and the link shows with no arrow.
     */
    private Drawable getRightArrowDrawable() {
        Drawable bitmap = ResourceUtil.getDrawable(context, R.drawable.arrow_to_right);
        if (bitmap != null) {
            bitmap.setBounds(0, 0, bitmap.getMinimumWidth(), bitmap.getMinimumHeight());
        }
        return bitmap;
    }

    /**
     * Left empty because the title has no per-position data.
     */
    @Override
    public void bindData(int position) {

    }
}
