/*
 * Builds, in code, one list row for a filter menu: a text label centred in a fixed-height frame,
 * an optional small checkbox at its right edge, and a one-pixel divider below. The constructors
 * chain down to the three-argument one, which assembles the whole view tree. The setters then
 * change only the parts held in the text, check and line fields. The label's colour follows its
 * selected state, which setText sets, until setTextColor swaps in a fixed colour.
 */
package com.solradex.plug.core.business.filter.view;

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

import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.R;

/**
 * item点击列表
 */
public class FilterItemView extends LinearLayout {

    /**
     * Computed once when the class loads and also used as the inner frame's height, so every row
     * is the same height whatever its text.
     */
    public static final int height = LFUiOps.dip2px(43);//高度

    TextView text;
    CheckBox check;
    View line;

    public FilterItemView(Context context) {
        this(context, false);
    }

    public FilterItemView(Context context, boolean hasChecked) {
        // Passes isTextCenter as false, so the label keeps its default text gravity.
        this(context, false, hasChecked);
    }

    public FilterItemView(Context context, boolean isTextCenter, boolean hasChecked) {
        super(context);

        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id so the row shows the
        // theme's press feedback; setTextBackground later replaces this background.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        setBackgroundResource(typedValue.resourceId);

        setOrientation(VERTICAL);
        setPadding(LFUiOps.dip2px(10), 0, 0, 0);
        // Layout params are AbsListView ones because the row is meant to be a list item.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(0, 0, LFUiOps.dip2px(10), 0);
        frame.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));

        text = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        text.setLayoutParams(params);
        text.setTextSize(15);
        // The selected state picks light blue and any other state black; setText drives this
        // through setSelected.
        ColorStateList colorStateList = new ColorStateList
                (new int[][]{{android.R.attr.state_selected}, {-android.R.attr.state_selected}},
                        new int[]{getResources().getColor(R.color.app_color_blue_light), getResources().getColor(R.color.app_color_black)});
        text.setTextColor(colorStateList);

        if (isTextCenter) {
            // The label is wrap-content and already centred in the frame by layout gravity, so
            // this only aligns the lines of a multi-line label.
            text.setGravity(Gravity.CENTER);
        }

        check = new CheckBox(context);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LFUiOps.dip2px(16), LFUiOps.dip2px(16));
        params1.gravity = Gravity.CENTER | Gravity.RIGHT;
        check.setLayoutParams(params1);
        check.setButtonDrawable(R.drawable.checked_btn_selector);
        // With the checkbox neither focusable nor clickable, touches and focus go to the row
        // itself, so a list can still report the row's click.
        check.setFocusable(false);
        check.setClickable(false);

        frame.addView(text);
        frame.addView(check);

        line = new View(context);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params2.gravity = Gravity.BOTTOM;
        line.setLayoutParams(params2);
        line.setBackgroundResource(R.color.app_color_gray_light);

        addView(frame);
        addView(line);

        // The checkbox is still created and added when hidden, so setChecked works on either kind
        // of row.
        if (!hasChecked)
            check.setVisibility(GONE);
    }

    public void setChecked(boolean ischecked) {
        check.setChecked(ischecked);
    }

    //设置背景颜色 底色一个是白色，一个是透明
    public void setTextBackground(boolean isWhite) {
        setBackgroundResource(isWhite ? android.R.color.white : android.R.color.transparent);
    }

    //显示分割线
    public void setLineShow(boolean isShow) {
        line.setVisibility(isShow ? VISIBLE : GONE);
    }

    //设置文字及item的选中态，文字颜色取决于状态选择器
    public void setText(CharSequence text, boolean selected) {
        this.text.setSelected(selected);
        this.text.setText(text == null ? "" : text);
    }

    /**
     * Replaces the selector with a fixed colour: position 0 gives black and any other value light
     * blue; after this, setText's selected flag no longer changes the colour.
     */
    public void setTextColor(int position) {
        if (position == 0)
            this.text.setTextColor(getResources().getColor(R.color.app_color_black));
        else
            this.text.setTextColor(getResources().getColor(R.color.app_color_blue_light));
    }
}
