/*
 * Shows a horizontal row of coloured tag labels for one rental house. Callers build an
 * AttributeModel through its Builder and pass it to show(). show() clears the old labels and adds
 * one inflated TextView for each flag that is set, in a fixed order, then invalidates the view. In
 * list mode the zero-commission tag is skipped. The renovation and south-facing tags are added
 * only while fewer than four labels exist, so a list row holds at most four, and onDraw removes a
 * fourth label whose text does not fit. The view starts GONE and becomes visible on the first
 * show() call.
 */
package com.solradex.business.houselist.renthouse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.ResourceUtil;
import com.solradex.business.R;
import com.solradex.ops.LFUiOps;

public class RentHouseAttributeView extends LinearLayout {

    /**
     * In TYPE_LIST the row is capped at four labels and a clipped fourth label is trimmed on draw.
     * TYPE_DETAIL shows every set tag, including zero commission.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_DETAIL = 1;

    /**
     * Copied from the model on each show() call and read in onDraw. Before the first show() it is
     * 0, which is TYPE_LIST.
     */
    private int viewType;

    public RentHouseAttributeView(Context context) {
        this(context, null);
    }

    public RentHouseAttributeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHouseAttributeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        // The divider is drawn only between labels (SHOW_DIVIDER_MIDDLE), so it spaces the tags
        // without leading or trailing gaps.
        setDividerDrawable(ResourceUtil.getDrawable(getContext(), R.drawable.divider_width_5));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        // Hidden until show() supplies a model, so an unbound row takes no space.
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The trim runs after super.onDraw because child widths are known only after layout.
        if (viewType == TYPE_LIST) {
            hideNotAllShowLabel();
        }
    }

    /**
     * 第4个标签的文字显示不全时将其移除
     */
    private void hideNotAllShowLabel() {
        int childCount = getChildCount();
        // Only exactly four labels trigger the check. Removing a child requests a new layout and
        // draw, and on that pass the count is three, so the removal does not repeat.
        if (childCount == 4) {
            View childView = getChildAt(childCount - 1);
            TextView textView = (TextView) childView;
            float textWidth = textView.getPaint().measureText(textView.getText().toString()); //textview字的宽度
            float viewWidth = childView.getWidth();
            // The measured text width is truncated before the compare. For example, 61.7px becomes
            // 61, which is greater than a 60px child, so the label is removed; 60.9px becomes 60,
            // which is not greater than 60, so it stays.
            if ((int) textWidth > viewWidth) {
                RentHouseAttributeView.this.removeView(childView);
            }
        }
    }

    private TextView getBaseTxt(String text) {
        // Inflated with a null root, so the label's size comes from the LayoutParams given later
        // to addView.
        TextView textView = (TextView) View.inflate(getContext(), R.layout.view_attribute, null);
        textView.setText(text);
        return textView;
    }

    public void show(RentHouseAttributeView.AttributeModel model) {
        // Counts the labels added so far. The order of the blocks below decides which tags win the
        // four-slot cap in list mode: subway, price cut, new listing and short rent come first.
        int count = 0;
        setVisibility(View.VISIBLE);
        this.removeAllViews();
        this.viewType = model.viewType;
        // Every label is as wide as its text and 15dp tall.
        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LFUiOps.dip2px(15.0f));
        if (model.isZeroCommission && viewType == TYPE_DETAIL) {//0佣金
            TextView textView = getBaseTxt("0佣金");
            textView.setBackgroundResource(R.drawable.bg_gradient_red);
            textView.setTextColor(ResourceUtil.getColor(getContext(), R.color.white));
            this.addView(textView, layoutParams);
            count++;
        }
        if (model.isSubWay) {//近地铁
            TextView textView = getBaseTxt("近地铁");
            textView.setBackgroundResource(R.drawable.bg_gradient_blue);
            textView.setTextColor(ResourceUtil.getColor(getContext(), R.color.white));
            this.addView(textView, layoutParams);
            count++;
        }
        if (model.isCutPrice) {//降价
            TextView textView = getBaseTxt("降价");
            textView.setBackgroundResource(R.drawable.bg_gradient_yellow);
            textView.setTextColor(ResourceUtil.getColor(getContext(), R.color.white));
            this.addView(textView, layoutParams);
            count++;
        }
        if (model.isNewSell) {//新上
            TextView textView = getBaseTxt("新上");
            textView.setBackgroundResource(R.drawable.bg_gradient_red);
            textView.setTextColor(ResourceUtil.getColor(getContext(), R.color.white));
            this.addView(textView, layoutParams);
            count++;
        }
        if (model.isShortRent) {//可短租
            TextView textView = getBaseTxt("可短租");
            textView.setBackgroundResource(R.drawable.bg_round_rectangle_storke_79a6e2);
            textView.setTextColor(Color.parseColor("#79A6E2"));
            this.addView(textView, layoutParams);
            count++;
        }
        // Renovation code 4 and code 5 each get their own label text; any other value adds
        // nothing. In list mode the label is added only if fewer than four labels exist.
        if ((model.renovation == 4 || model.renovation == 5) && (viewType == TYPE_LIST && count < 4 || viewType == TYPE_DETAIL)) {
            TextView textView = getBaseTxt(model.renovation == 4 ? "精装" : "豪装");
            textView.setBackgroundResource(R.drawable.bg_round_rectangle_storke_79a6e2);
            textView.setTextColor(Color.parseColor("#79A6E2"));
            this.addView(textView, layoutParams);
            count++;
        }
        // count is not incremented after this block because no later tag reads it.
        if (model.isFaceSouth && (viewType == TYPE_LIST && count < 4 || viewType == TYPE_DETAIL)) {
            TextView textView = getBaseTxt("朝南");
            textView.setBackgroundResource(R.drawable.bg_round_rectangle_storke_79a6e2);
            textView.setTextColor(Color.parseColor("#79A6E2"));
            this.addView(textView, layoutParams);
        }
        // Forces a redraw so onDraw can apply the list-mode trim to the new children.
        invalidate();
    }

    /**
     * Read-only snapshot of one house's tags. It can be created only through Builder, and the
     * outer view reads its private fields directly.
     */
    public static class AttributeModel {

        private boolean isZeroCommission;
        private boolean isSubWay;
        private boolean isNewSell;
        private boolean isFaceSouth;
        private boolean isCutPrice;
        private boolean isShortRent;
        private int renovation;
        private int viewType;

        private AttributeModel(Builder builder) {
            isZeroCommission = builder.isZeroCommission;
            isSubWay = builder.isSubWay;
            isNewSell = builder.isNewSell;
            isFaceSouth = builder.isFaceSouth;
            isCutPrice = builder.isCutPrice;
            isShortRent = builder.isShortRent;
            renovation = builder.renovation;
            viewType = builder.viewType;
        }

        /**
         * Unset fields keep Java defaults (false and 0), so an empty builder yields a model that
         * shows no labels and uses TYPE_LIST.
         */
        public static class Builder {
            boolean isZeroCommission;
            boolean isSubWay;
            boolean isNewSell;
            boolean isFaceSouth;
            boolean isCutPrice;
            boolean isShortRent;
            int renovation;
            int viewType;

            public Builder setZeroCommission(boolean zeroCommission) {
                isZeroCommission = zeroCommission;
                return Builder.this;
            }

            public Builder setSubWay(boolean subWay) {
                isSubWay = subWay;
                return Builder.this;
            }

            public Builder setNewSell(boolean newSell) {
                isNewSell = newSell;
                return Builder.this;
            }

            public Builder setFaceSouth(boolean faceSouth) {
                isFaceSouth = faceSouth;
                return Builder.this;
            }

            public Builder setCutPrice(boolean cutPrice) {
                isCutPrice = cutPrice;
                return Builder.this;
            }

            public Builder setShortRent(boolean shortRent) {
                isShortRent = shortRent;
                return Builder.this;
            }

            public Builder setRenovation(int renovation) {
                this.renovation = renovation;
                return Builder.this;
            }

            public Builder setViewType(int viewType) {
                this.viewType = viewType;
                return Builder.this;
            }

            public AttributeModel build() {
                // Copies the builder's current values into a new model, so later setter calls do
                // not change models already built.
                return new AttributeModel(Builder.this);
            }
        }
    }
}
