/*
 * Places a set of outlined tag labels inside a RelativeLayout and wraps them onto new rows. Tag
 * names can be set at any time, but the label views are built only once a width is known.
 * onMeasure records the width and, the first time it becomes nonzero, builds the labels through
 * setTags and measures again. layoutTags chains the labels with RIGHT_OF and BELOW rules and
 * estimates each label's width from its text bounds to decide where a row wraps. setColors must be
 * called before any build, because each label's color is picked from that array by index.
 */
package com.solradex.widget.label;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TagLayout extends RelativeLayout {

	private int[] colors;
	private String[] tagNames;
	private ArrayList<TextView> tags;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect bound = new Rect();
	private int gap;
	/**
	 * width stays 0 until the first measure; setTags uses this to tell whether labels can be built
	 * yet.
	 */
	private int width, height, radius;

	public TagLayout(Context context) {
		this(context, null);
	}

	public TagLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				context.getResources().getDisplayMetrics());
		radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, context.getResources().getDisplayMetrics());
	}

	public void setColors(int... colors) {
		this.colors = colors;
	}

	public void setTags(String... names) {
		this.tagNames = names;
		if (width != 0) {

			if (tags != null && tags.size() > 0) {

				for (TextView tv : tags) {
					removeView(tv);
				}
				tags.clear();
			} else {
				tags = new ArrayList<TextView>();
			}

			layoutTags();
		}
	}

	private void layoutTags() {

		int x = 0, lastID = 0;
		String name;
		TextView tv;
		RadiusDrawable backgroundDrawable;
		for (int i = 0; i < tagNames.length; i++) {

			name = tagNames[i];
			tv = new TextView(getContext());
			tv.setPadding(gap, tv.getPaddingTop(), gap, tv.getPaddingBottom());
			// Ids start at 1 so that tag i can refer to the previous tag as id i in its RIGHT_OF
			// and BELOW rules.
			tv.setId(i + 1);
			tv.setText(name);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			int index = i % colors.length;
			if (index >= colors.length) {
				index = 0;
			}

			backgroundDrawable = new RadiusDrawable(radius, true, 0);
			backgroundDrawable.setStrokeWidth(2);
			backgroundDrawable.setStrokeColor(colors[index]);
			tv.setTextColor(colors[index]);
			tv.setBackgroundDrawable(backgroundDrawable);

			paint.setTextSize(tv.getTextSize());
			paint.getTextBounds(name, 0, name.length(), bound);
			// Example with gap 10px and 40px text: each tag adds 40+10+10+20=80. With width 200,
			// the third tag brings x to 240, wraps below id 2, resets x to 80 and sets lastID to
			// 2. The fourth tag then goes right of id 3 and below id 2.
			x += bound.width() + tv.getPaddingLeft() + tv.getPaddingRight()
					+ gap * 2;
			if (x >= width) {
				// 超过一行
				params.addRule(BELOW, i);
				x = bound.width() + tv.getPaddingLeft() + tv.getPaddingRight()
						+ gap * 2;
				lastID = i;
			} else if (i > 0) {
				params.addRule(RIGHT_OF, i);
				if (lastID > 0) {
					params.addRule(BELOW, lastID);
				}
			}

			// Only tags placed after the first wrap get a top margin.
			params.setMargins(gap, lastID > 0 ? gap : 0, gap, 0);
			tags.add(tv);
			addView(tv, params);
		}

	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		if (tagNames != null) {
			if (tags == null) {
				tags = new ArrayList<TextView>();
			} else {

				TextView first = tags.isEmpty() ? null : tags.get(0);
				// Skips the rebuild when the first existing label already shows the first name.
				if (first != null && first.getText().equals(tagNames[0]))
					return;
			}

			layoutTags();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		boolean unsized = this.width == 0;
		this.width = MeasureSpec.getSize(widthMeasureSpec);
		this.height = MeasureSpec.getSize(heightMeasureSpec);
		if (unsized && this.width != 0 && tagNames != null) {
			setTags(tagNames);
			// Measures again so the newly added labels count toward this view's size.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
