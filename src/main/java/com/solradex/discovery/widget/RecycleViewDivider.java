/*
 * Item decoration for a linear RecyclerView. getItemOffsets reserves a gap after every item, and
 * onDraw paints the drawable into that gap. Both are sized by thickness() and follow the
 * orientation given to the constructor.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the items of a list, as thick as the drawable is.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;

    /**
     * @param orientation LinearLayoutManager.VERTICAL for a vertical list, HORIZONTAL otherwise
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Uses the drawable's intrinsic height (vertical) or width (horizontal), at least 1 px. A
     * drawable with no intrinsic size, such as a plain color, reports -1 and so gets 1.
     */
    private int thickness() {
        return mOrientation == LinearLayoutManager.VERTICAL
                ? Math.max(mDivider.getIntrinsicHeight(), 1) : Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap goes below each item in a vertical list and to its right in a horizontal one,
        // and every item gets it, the last included.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The divider starts past the child's margin so it sits in the gap that
                // getItemOffsets made. A child ending at 200 with a bottom margin of 8 and
                // thickness 2 gets a divider from 208 to 210, spanning the parent's width inside
                // its padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + thickness(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
