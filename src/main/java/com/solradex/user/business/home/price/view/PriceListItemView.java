/*
 * One row of the second-hand or new-home price list, with left, middle and right text columns laid
 * out in code over an inflated 44dp layout. The owning list calls an updateItem overload with a
 * model and its position. A tap on the row's click view passes the fast-double-click check and
 * then reports that stored position to the listener. The left column's width and the middle
 * column's start both come from PriceViewHelper.getMidTitleMargin, so the columns line up from row
 * to row.
 */
package com.solradex.user.business.home.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.home.price.helper.PriceViewHelper;
import com.solradex.user.business.home.price.model.NewPrice;
import com.solradex.user.business.home.price.model.OwnPrice;
import com.solradex.widget.LFTextView;

/**
 * @desc 二手房/新房价格列表结点View
 */
public class PriceListItemView extends FrameLayout {
    private Context mContext;
    // 价格Item
    private TextView mLeftTitle;
    private TextView mMidTitle;
    private LFTextView mRightTitle;
    /**
     * Position set by updateItem; it stays -1 until the first update and is the value a click
     * reports.
     */
    private int mItemIndex = -1;


    /**
     * 结点Item点击事件
     */
    private OnPriceItemClickListener mOnPriceItemClickListener;

    public interface OnPriceItemClickListener {
        void onClickPriceItem(int index);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // With no listener set, taps are ignored.
            if (mOnPriceItemClickListener != null)
                mOnPriceItemClickListener.onClickPriceItem(mItemIndex);
        }
    };


    public PriceListItemView(Context context) {
        super(context);
        mContext = context;
        initBase();
    }

    public PriceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBase();
    }

    public PriceListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initBase();
    }

    private void initBase() {
        // Inflated directly into this FrameLayout, then given a fixed height of 44dp.
        View priceListItem = View.inflate(mContext, R.layout.house_price_list_item_view, this);
        priceListItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LFUiOps.dip2px(mContext, 44.0F)));
        final int margin = LFUiOps.dip2px(mContext, 10.0F);

        mLeftTitle = (TextView) priceListItem.findViewById(R.id.left_title);
        mMidTitle = (TextView) priceListItem.findViewById(R.id.middle_title);
        mRightTitle = (LFTextView) priceListItem.findViewById(R.id.right_title);

        // 关联设置Title
        LayoutParams layoutParam = new LayoutParams(PriceViewHelper.getMidTitleMargin(mContext) - 15, LayoutParams.MATCH_PARENT);
        // The width above is the middle column's start minus 15 pixels, so the left text ends
        // before the middle text begins; the 10dp margin pads the left edge.
        layoutParam.leftMargin = margin;
        mLeftTitle.setLayoutParams(layoutParam);
        mLeftTitle.setGravity(Gravity.CENTER_VERTICAL);


        layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The middle column starts at the same helper offset in every row.
        layoutParam.leftMargin = PriceViewHelper.getMidTitleMargin(mContext);
        mMidTitle.setLayoutParams(layoutParam);
        mMidTitle.setGravity(Gravity.CENTER);

        layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Right gravity with a 10dp right margin pins the right column to the end of the row.
        layoutParam.gravity = Gravity.RIGHT;
        layoutParam.rightMargin = margin;
        mRightTitle.setLayoutParams(layoutParam);
        mRightTitle.setGravity(Gravity.CENTER);

        WKClickView mWKClickView = (WKClickView) priceListItem.findViewById(R.id.item_click_view);
        mWKClickView.setOnClickListener(mOnClickListener);
    }

    public void updateItem(OwnPrice ownPrice, int index) {
        mItemIndex = index;

        mLeftTitle.setText(ownPrice.getName());
        mMidTitle.setText(ownPrice.getAvgPrice());
        String strIncrease = ownPrice.getIncrease();
        float fIncrease = 0;

        // The literal "--" is shown as 持平 without being parsed.
        if ("--".equals(strIncrease)) {
            mRightTitle.setText("持平");
        } else {
            try {
                // The "%" is stripped before parsing, so "3.2%" becomes 3.2; an unparsable string
                // leaves fIncrease at 0, which also shows 持平.
                fIncrease = Float.parseFloat(strIncrease.replace("%", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (fIncrease == 0) {
                mRightTitle.setText("持平");
            } else {
                StringBuilder sb = new StringBuilder();
                // Positive values gain a "+" and negative ones keep their own sign: "3.2%" becomes
                // "+3.2%" in text_13_d64040, while "-1.5%" stays "-1.5%" in text_13_00ab69.
                sb.append(fIncrease < 0 ? "" : "+").append(strIncrease);
                mRightTitle.setTextAppearance(mContext, fIncrease < 0 ? R.style.text_13_00ab69 : R.style.text_13_d64040);
                mRightTitle.setText(sb);
            }
        }
    }

    public void updateItem(NewPrice newPrice, int index) {
        mItemIndex = index;

        mLeftTitle.setText(newPrice.getName());
        // New-home rows put getBuildNum in the middle and the average price on the right, with no
        // increase formatting.
        mMidTitle.setText(newPrice.getBuildNum());
        mRightTitle.setText(newPrice.getAvgPrice());
    }


    /**
     * The height is in pixels, not dp, and the divider is laid over the row's bottom edge instead
     * of adding height.
     */
    public void addDivider(int height) {
        LayoutParams dividerParam = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        dividerParam.gravity = Gravity.BOTTOM;
        View divider = new View(mContext);
        divider.setLayoutParams(dividerParam);
        divider.setBackgroundColor(mContext.getResources().getColor(R.color.color_d8d8d8));
        addView(divider);
    }


    public void setOnPriceItemClickListener(OnPriceItemClickListener listener) {
        mOnPriceItemClickListener = listener;
    }

}
