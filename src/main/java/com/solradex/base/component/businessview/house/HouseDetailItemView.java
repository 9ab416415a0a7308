/*
 * Builds in code a row that shows two single-line texts side by side above a thin gray divider.
 * Every constructor funnels into the three-argument one, which calls initViews, so the two
 * TextViews and the divider exist before any public setter runs. Callers can then change the two
 * texts, their top and bottom padding, the right text's gravity and the divider's visibility.
 */
package com.solradex.base.component.businessview.house;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.R;
import com.solradex.ops.LFUiOps;

public class HouseDetailItemView extends LinearLayout {

    private TextView mLeftTextView;

    private TextView mRightTextView;

    private View mView;

    private Context mContext;

    public HouseDetailItemView(Context context) {
        this(context, null);
    }

    public HouseDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailItemView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // The divider added below sits inside this side padding too, so it is inset by the same
        // amount as the texts.
        setPadding(LFUiOps.dip2px(mContext, 15), 0, LFUiOps.dip2px(mContext, 15), 0);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftTextView = new TextView(getContext());
        mLeftTextView.setPadding(LFUiOps.dip2px(mContext, 0), LFUiOps.dip2px(mContext, 5), LFUiOps.dip2px(mContext, 0), LFUiOps.dip2px(mContext, 5));
        mLeftTextView.setSingleLine(true);
        mLeftTextView.setEllipsize(TextUtils.TruncateAt.END);
        mLeftTextView.setTextColor(getContext().getResources().getColor(R.color.black));
        mLeftTextView.setTextSize(15);
        // Zero width with weight 1, matched by the right TextView, gives each text half of the
        // row. A longer text is cut with an ellipsis at its end instead of squeezing the other
        // text.
        LinearLayout.LayoutParams leftTextViewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftTextViewLayoutParams.weight = 1;
        layout.addView(mLeftTextView, leftTextViewLayoutParams);
        mRightTextView = new TextView(getContext());
        // This left padding of 15 is the gap between the two halves; the left text has no
        // horizontal padding.
        mRightTextView.setPadding(LFUiOps.dip2px(mContext, 15), LFUiOps.dip2px(mContext, 5), LFUiOps.dip2px(mContext, 0), LFUiOps.dip2px(mContext, 5));
        mRightTextView.setTextColor(getContext().getResources().getColor(R.color.black));
        mRightTextView.setSingleLine(true);
        mRightTextView.setEllipsize(TextUtils.TruncateAt.END);
        mRightTextView.setTextSize(15);
        LinearLayout.LayoutParams rightTextViewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightTextViewLayoutParams.weight = 1;
        layout.addView(mRightTextView, rightTextViewLayoutParams);
        addView(layout);
        mView = new View(getContext());
        mView.setBackgroundColor(getResources().getColor(R.color.app_color_gray_light));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(mContext, 1));
        addView(mView, layoutParams);
    }

    /**
     * Changes only the top and bottom padding of both texts and keeps the horizontal values set in
     * initViews. For example, setCharacterSpace(10) gives each text 10 above and 10 below, passed
     * through LFUiOps.dip2px, in place of the default 5.
     */
    public void setCharacterSpace(int characterSpace) {
        mLeftTextView.setPadding(LFUiOps.dip2px(mContext, 0), LFUiOps.dip2px(mContext, characterSpace), LFUiOps.dip2px(mContext, 0), LFUiOps.dip2px(mContext, characterSpace));
        mRightTextView.setPadding(LFUiOps.dip2px(mContext, 15), LFUiOps.dip2px(mContext, characterSpace), LFUiOps.dip2px(mContext, 0), LFUiOps.dip2px(mContext, characterSpace));
    }

    /**
     * Only this overload returns the view, so a call such as setLeftTextView("Area") can be
     * chained; the other setters return void.
     */
    public HouseDetailItemView setLeftTextView(String str) {
        mLeftTextView.setText(str);
        return this;
    }

    public void setLeftTextView(SpannableStringBuilder spannableStringBuilder) {
        mLeftTextView.setText(spannableStringBuilder);
    }

    public void setRightTextView(String str) {
        mRightTextView.setText(str);
    }

    public void setRightTextView(SpannableStringBuilder spannableStringBuilder) {
        mRightTextView.setText(spannableStringBuilder);
    }

    public void setRightTextGravity(int gravity) {
        mRightTextView.setGravity(gravity);
    }

    /**
     * Takes a View visibility constant: GONE also removes the divider's height from the row, while
     * INVISIBLE keeps that space.
     */
    public void setLineVisibility(int visibility) {
        mView.setVisibility(visibility);
    }
}
