/*
 * Builds, in code, a one-line row of three text views: a label sized to its text, a value that
 * fills the remaining width, and a grey arrow character at the end. The setters change only text
 * or text appearance, so the layout is fixed at construction.
 */
package com.solradex.widget.businessview.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Detail row that opens something: a left label, a right value and an arrow at the end.
 */
public class HouseDetailArrowItemView extends LinearLayout {

    private final TextView mLeftTextView;
    private final TextView mRightTextView;

    public HouseDetailArrowItemView(Context context) {
        this(context, null);
    }

    public HouseDetailArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftTextView = new TextView(context);
        mLeftTextView.setSingleLine(true);
        addView(mLeftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRightTextView = new TextView(context);
        mRightTextView.setSingleLine(true);
        // Long values are cut with an ellipsis at the end and aligned right, so the arrow stays in
        // place.
        mRightTextView.setEllipsize(TextUtils.TruncateAt.END);
        mRightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the value all the space left after the label and the arrow.
        addView(mRightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText(" \u203A");
        arrow.setTextColor(0xFF999999);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftTextView(String text) {
        mLeftTextView.setText(text);
    }

    public void setRightTextView(String text) {
        mRightTextView.setText(text);
    }

    /** A text appearance style for the left label. */
    public void setLeftTextViewStyle(int styleId) {
        // Uses the Context form of setTextAppearance, which exists on every API level. The style
        // replaces the label's text attributes that it defines.
        mLeftTextView.setTextAppearance(getContext(), styleId);
    }

    /** A text appearance style for the right value. */
    public void setRightTextViewStyle(int styleId) {
        mRightTextView.setTextAppearance(getContext(), styleId);
    }
}
