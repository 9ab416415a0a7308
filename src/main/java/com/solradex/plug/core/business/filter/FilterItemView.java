/*
 * Builds a list row in code: a 43dp horizontal strip holding a label and an optional small
 * checkbox, with a 1px divider underneath. The constructors chain into the three-argument form,
 * which lays everything out once. Afterwards callers change only state: the label's selected flag
 * and text, the checkbox tick, the divider's visibility and the row background. The label's colour
 * follows its selected state through a ColorStateList, so setText(text, true) turns it light blue
 * and setText(text, false) turns it black without setting a colour directly.
 */
package com.solradex.plug.core.business.filter;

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
import com.solradex.plug.core.R;

public class FilterItemView extends LinearLayout {

	TextView text;

	CheckBox check;

	View line;

	/**
	 * Converted once, when the class loads, and reused as the fixed height of every row's content
	 * strip.
	 */
	public static final int height = LFUiOps.dip2px(43);

	public FilterItemView(Context context) {
		// Delegates with withCheckBox false, so a row built this way hides its checkbox.
		this(context, false);
	}

	public FilterItemView(Context context, boolean withCheckBox) {
		// isTextCenter is always false on this path, so the label stays at its default left
		// alignment.
		this(context, false, withCheckBox);
	}

	/**
	 *
	 * @param isTextCenter
	 *            true的时候， filter_textview 居中
	 */
	public FilterItemView(Context context, boolean isTextCenter, boolean withCheckBox) {
		super(context);
		// Resolves the theme's selectableItemBackground attribute to a drawable resource id, so
		// the row shows the theme's pressed feedback.
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue,
				true);
		setBackgroundResource(outValue.resourceId);

		setOrientation(LinearLayout.VERTICAL);
		setPadding(LFUiOps.dip2px(10), 0, 0, 0);
		// AbsListView.LayoutParams lets the row be returned directly as a ListView or GridView
		// item.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(0, 0, LFUiOps.dip2px(10), 0);
		content.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));

		text = new TextView(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		// The label is the only weighted child with zero width, so it takes all free space and
		// pushes the checkbox to the right end.
		params.weight = 100;
		text.setLayoutParams(params);
		text.setTextSize(15);
		//textView
		int[][] states = new int[][] {
			new int[] { android.R.attr.state_selected }, // selected
			new int[] {-android.R.attr.state_selected }, // not selected
		};
		int[] colors = new int[] {
				getResources().getColor(R.color.app_color_blue_light),
				getResources().getColor(R.color.app_color_black)
		};

		ColorStateList colorStateList = new ColorStateList(states,colors);
		text.setTextColor(colorStateList);

		if(isTextCenter){
			text.setGravity(Gravity.CENTER);
		}

		//checkbox
		check = new CheckBox(context);
		ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(LFUiOps.dip2px(16), LFUiOps.dip2px(16));
		check.setLayoutParams(params2);
		check.setButtonDrawable(R.drawable.checked_btn_selector);
		// With the checkbox neither focusable nor clickable, taps reach the row and the list's
		// item click handling, and the tick changes only through setChecked.
		check.setFocusable(false);
		check.setClickable(false);

		content.addView(text);
		content.addView(check);

		line = new View(context);
		// One pixel high, not 1dp, so the divider stays a hairline on every screen density.
		line.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));

		line.setBackgroundResource(R.color.app_color_gray_light);

		addView(content);
		addView(line);

		// GONE rather than INVISIBLE, so the hidden checkbox takes no space and the label spans
		// the full width.
		if (!withCheckBox) {
			check.setVisibility(GONE);
		}
	}

	public void setChecked(final boolean checked) {
		check.setChecked(checked);
	}

	/**
	 * Replaces the selectable background set in the constructor, so after either call the row no
	 * longer shows the theme's pressed feedback.
	 */
	public void setTextBackground(boolean highLight) {
		if (highLight) {
			setBackgroundResource(android.R.color.white);
		} else {
			setBackgroundResource(android.R.color.transparent);
		}
	}

	public void setLineShow(boolean show){
		line.setVisibility(show?VISIBLE:GONE);
	}

	public void setText(CharSequence text,boolean isSelected) {
		this.text.setSelected(isSelected);
		// A null text becomes an empty string, which clears the label instead of keeping the
		// previous value.
		this.text.setText(text == null ? "" : text);
	}
}
