/*
 * Builds a first-level filter menu row in code. The row is a vertical layout: a fixed-height frame
 * holding a text and a right-aligned check box, with a one-pixel divider beneath. The text color
 * follows the view's selected state through a color state list, so setText with selected true
 * turns the text blue without setting a color directly. The check box only displays state, and the
 * row itself receives taps.
 */
package com.solradex.business.filter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.business.R;
import com.solradex.ops.LFUiOps;

/**
 *  过滤出的Tab title ， 一级菜单Item，
 */
public class FilterItemView extends LinearLayout {
    TextView text;
    View line;
    CheckBox check;

    /**
     * Row height in pixels, converted once from 43 dp when the class loads. Every container uses
     * it, so all rows share the same height.
     */
    public final static int height = LFUiOps.dip2px(43);

    public FilterItemView(Context context) {
        // Defaults to no check box; the two-argument constructor also passes false for
        // singleChoice.
        this(context, false);
    }

    public FilterItemView(Context context, boolean hasCheckBox) {
        this(context, false, hasCheckBox);
    }

    public FilterItemView(Context context, boolean singleChoice, boolean hasCheckBox) {
        super(context);

        // Resolves the theme's selectableItemBackground to give touch feedback. setTextBackground
        // later replaces this background.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        setBackgroundResource(typedValue.resourceId);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(LFUiOps.dip2px(20), 0, 0 , 0);
        // AbsListView layout params fit a row that an adapter hands directly to a list-type view.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        FrameLayout container = new FrameLayout(context);
        container.setPadding(0, 0, LFUiOps.dip2px(10), 0);
        container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        text = new TextView(context);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        text.setLayoutParams(textParams);
        text.setTextSize(15);
        // The first matching state wins: a selected text is blue, and anything else is black.
        ColorStateList csl = new ColorStateList(new int[][]{
                {android.R.attr.state_selected}, {-android.R.attr.state_selected}},
                new int[]{getResources().getColor(R.color.color_4081d6), getResources().getColor(R.color.black)});
        text.setTextColor(csl);
        // Only single-choice rows center their text; other rows keep the TextView's default
        // alignment.
        if (singleChoice) {
            text.setGravity(Gravity.CENTER);
        }

        check = new CheckBox(context);
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(LFUiOps.dip2px(16), LFUiOps.dip2px(16));
        checkParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        check.setLayoutParams(checkParams);
        check.setButtonDrawable(R.drawable.checked_btn_selector);
        // Not focusable or clickable, so taps reach the row, and the box only shows what
        // setChecked sets.
        check.setFocusable(false);
        check.setClickable(false);

        container.addView(text);
        container.addView(check);

        line = new View(context);
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.gravity = Gravity.CENTER_VERTICAL | Gravity.BOTTOM;
        line.setLayoutParams(lineParams);
        line.setBackgroundResource(R.color.color_e4e4e4);
        line.setVisibility(GONE);

        addView(container);
        addView(line);
        // The check box is always created and only hidden, so setChecked works without a null
        // check.
        if (!hasCheckBox) {
            check.setVisibility(View.GONE);
        }
    }

    public void setChecked(boolean checked) {
        check.setChecked(checked);
    }

    /**
     * Replaces the touch-feedback background from the constructor: white when selected,
     * transparent otherwise.
     */
    public void setTextBackground(boolean selected) {
        setBackgroundResource(selected ? android.R.color.white : android.R.color.transparent);
    }

    public void setLineShow(boolean show) {
        line.setVisibility(GONE);
    }

    public void setText(CharSequence charSequence, boolean selected) {
        text.setSelected(selected);
        text.setText(charSequence == null ? "" : charSequence);
    }

    /**
     * Replaces the selected-state color list with one fixed color: type 0 gives black and any
     * other value gives blue. After this call, setSelected no longer changes the text color.
     */
    public void setTextColor(int type) {
        if (type == 0) {
            text.setTextColor(getResources().getColor(R.color.black));
        } else {
            text.setTextColor(getResources().getColor(R.color.color_4081d6));
        }
    }
}
