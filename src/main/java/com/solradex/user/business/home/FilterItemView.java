/*
 * Builds one filter list row in code: a horizontal strip holding a label and a small check box,
 * above a one-pixel divider, on the theme's selectable item background. Callers set the label
 * together with a selected flag, which picks the label color. They may also hide the divider, tick
 * the check box or swap the background.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

public class FilterItemView extends LinearLayout {

    TextView text;
    CheckBox check;
    View line;

    /**
     * Height of the label strip, the result of LFUiOps.dip2px(43); the divider adds one pixel
     * below it.
     */
    public static final int height = LFUiOps.dip2px(43);

    public FilterItemView(Context context) {
        // Rows made with this constructor have their check box hidden.
        this(context, false);

    }

    public FilterItemView(Context context, boolean checked) {
        super(context);

        TypedValue outValue = new TypedValue();
        // Resolves selectableItemBackground from the current theme and uses its resource id as the
        // row background, until setTextBackground replaces it.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);

        setOrientation(VERTICAL);
        setPadding(LFUiOps.dip2px(10) ,0,0,0);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(0 ,0,LFUiOps.dip2px(10),0);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

        text = new TextView(context);

        // Width 0 with weight 100 lets the label take all the width the check box leaves.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,AbsListView.LayoutParams.WRAP_CONTENT);
        param.weight = 100;

        text.setLayoutParams(param);

        text.setTextSize(15);

        // Picks the label color from its selected state: selected gives app_color_blue_light,
        // anything else app_color_black. setText toggles that state.
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{getResources().getColor(R.color.app_color_blue_light), getResources().getColor(R.color.app_color_black)});

        text.setTextColor(csl);

        check = new CheckBox(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LFUiOps.dip2px(16), LFUiOps.dip2px(16));
        check.setLayoutParams(params);

        check.setButtonDrawable(R.drawable.checked_btn_selector);
        // Neither focusable nor clickable, so the check box takes no touches and a tap reaches the
        // row and the list's item click listener.
        check.setFocusable(false);
        check.setClickable(false);


        layout.addView(text);
        layout.addView(check);

        line = new View(context);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
        line.setBackgroundResource(R.color.app_color_gray_light);

        addView(layout);
        addView(line);

        // GONE takes no space, and setChecked then has no visible effect on this row.
        if(checked == false) {
            check.setVisibility(GONE);
        }
    }

    public void setChecked(boolean checked) {
        check.setChecked(checked);
    }


    public void setTextBackground(boolean check) {
        if(check) {
            setBackgroundResource(R.color.white);
        } else {
            setBackgroundResource(android.R.color.transparent);
        }
    }

    public void setLineShow(boolean show) {
        line.setVisibility(show ? VISIBLE : GONE);
    }

    public void setText(CharSequence text, boolean checked) {
        this.text.setSelected(checked);
        // Null text is shown as an empty string.
        this.text.setText(text == null ? "" : text);
    }

}
