/*
 * Draws one 44dp row of a price table with left, middle and right columns, laid out in code so the
 * middle column lines up with the header offset from PriceViewHelper. One updateItem overload
 * takes a second-hand price and shows name, average price and a signed, coloured change. The other
 * takes a new-house price and shows name, building count and average price, with no change
 * styling. Each update stores the row index, and a tap on the click view sends that index through
 * a double-click guard to the item listener. addDivider can add a bottom line of a chosen height.
 */
package com.solradex.user.business.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.LFTextView;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.price.helper.PriceViewHelper;
import com.solradex.user.business.price.model.NewPrice;
import com.solradex.user.business.price.model.OwnPrice;

public class PriceListItemView extends FrameLayout {

    private Context mContext;
    private TextView mLeftTitle;
    private TextView mMidTitle;
    private LFTextView mRightTitle;
    /**
     * Stays -1 until an updateItem call, so an early tap reports -1.
     */
    private int mItemIndex = -1;

    public interface OnPriceItemClickListener {
        void onClickPriceItem(int index);
    }

    private OnPriceItemClickListener mOnPriceItemClickListener;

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
        View view = View.inflate(mContext, R.layout.house_price_list_item_view, this);

        // Fixes the row height at 44dp whatever the layout file says.
        LayoutParams lpBase = new LayoutParams(LayoutParams.MATCH_PARENT, LFUiOps.dip2px(mContext, 44.0f));
        view.setLayoutParams(lpBase);

        int titleMargin = LFUiOps.dip2px(mContext, 10.0f);
        mLeftTitle = (TextView) view.findViewById(R.id.left_title);
        mMidTitle = (TextView) view.findViewById(R.id.middle_title);
        mRightTitle = (LFTextView) view.findViewById(R.id.right_title);
        // The left column ends 15 px before the middle column's left offset, so a long name stops
        // short of the middle text instead of running into it.
        LayoutParams lpLeft = new LayoutParams(PriceViewHelper.getMidTitleMargin(mContext) - 15, LayoutParams.MATCH_PARENT);
        lpLeft.leftMargin = titleMargin;
        mLeftTitle.setLayoutParams(lpLeft);
        mLeftTitle.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lpMid = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpMid.leftMargin = PriceViewHelper.getMidTitleMargin(mContext);
        mMidTitle.setLayoutParams(lpMid);
        mMidTitle.setGravity(Gravity.CENTER);


        LayoutParams lpRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The right column is pinned to the right edge with the same 10dp margin the left column
        // has on its left.
        lpRight.gravity = Gravity.RIGHT;
        lpRight.rightMargin = titleMargin;
        mRightTitle.setLayoutParams(lpRight);
        mRightTitle.setGravity(Gravity.CENTER);
        WKClickView wkClickView = (WKClickView) view.findViewById(R.id.item_click_view);
        wkClickView.setOnClickListener(mOnClickListener);
    }


    public void updateItem(OwnPrice ownPrice, int index) {
        mItemIndex = index;
        mLeftTitle.setText(ownPrice.getName());
        mMidTitle.setText(ownPrice.getAvgPrice());
        String increaseStr = ownPrice.getIncrease();
        // A literal "--" means no change figure and is shown as is, with no sign or colour.
        if ("--".equals(increaseStr)) {
            mRightTitle.setText(increaseStr);
        } else {
            float increase = 0;
            // The percent sign is removed before parsing. Text that still fails to parse leaves
            // increase at 0, so it is shown unchanged below.
            try {
                increase = Float.parseFloat(increaseStr.replace("%", ""));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            // A zero change gets no sign and no new text style.
            if (increase == 0) {
                mRightTitle.setText(increaseStr);
            } else {
                // Only rises get a "+", since falls already carry a minus. For example, "3.2%"
                // parses to 3.2 and shows "+3.2%" in the rise style, while "-1.5%" parses to -1.5
                // and shows unchanged in the fall style.
                StringBuilder builder = new StringBuilder();
                builder.append(increase < 0 ? "" : "+");
                builder.append(increaseStr);
                mRightTitle.setTextAppearance(mContext, increase < 0 ? R.style.text_13_00ab69 : R.style.text_13_d64040);
                mRightTitle.setText(builder);
            }
        }

    }

    /**
     * For new houses the middle column shows the building count and the right column the average
     * price, as plain text with no sign handling.
     */
    public void updateItem(NewPrice newPrice, int index) {
        mItemIndex = index;
        mLeftTitle.setText(newPrice.getName());
        mMidTitle.setText(newPrice.getBuildNum());
        mRightTitle.setText(newPrice.getAvgPrice());
    }


    /**
     * lineHeight is in pixels. Each call adds one more full-width view at the bottom, so calling
     * it twice on the same row stacks two lines.
     */
    public void addDivider(int lineHeight) {
        LayoutParams dividerparams = new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight);
        dividerparams.gravity = Gravity.BOTTOM;
        View dividerView = new View(mContext);
        dividerView.setLayoutParams(dividerparams);
        dividerView.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
        addView(dividerView);
    }


    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeat taps are ignored, so the listener fires once per deliberate tap.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (mOnPriceItemClickListener != null) {
                mOnPriceItemClickListener.onClickPriceItem(mItemIndex);
            }
        }
    };

    public void setOnPriceItemClickListener(OnPriceItemClickListener listener) {
        mOnPriceItemClickListener = listener;
    }
}
