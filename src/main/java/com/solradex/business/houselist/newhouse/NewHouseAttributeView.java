/*
 * Horizontal row of small text tags, separated by a divider drawable and hidden until
 * showAttribute is first called. Each call clears the row and adds fresh inflated labels in a
 * fixed order: coupon, subway, then on-sale or opening-soon, then video.
 */
package com.solradex.business.houselist.newhouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.ResourceUtil;
import com.solradex.business.R;
import com.solradex.ops.LFUiOps;

public class NewHouseAttributeView extends LinearLayout {

	public static final int TYPE_LIST = 0;

	public static final int TYPE_DETAIL = 1;

	public NewHouseAttributeView(Context context) {
		this(context, null);
	}

	public NewHouseAttributeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewHouseAttributeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Dividers are drawn only between tags, not before the first one or after the last.
		setOrientation(LinearLayout.HORIZONTAL);
		setDividerDrawable(ResourceUtil.getDrawable(getContext(), R.drawable.divider_new_house_list_item));
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		setVisibility(GONE);
	}

	/**
	 * @param atSell 在售还是即将开盘
	 * @param hasCoupon 是否有优惠
	 * @param hasSubway 是否近地铁
	 * @param hasVideo 是否有视频
	 */
	public void showAttribute(int type, boolean atSell, boolean hasCoupon, boolean hasSubway, boolean hasVideo) {
		// Clearing the row first means repeated calls on a reused view replace the old tags and
		// never add to them.
		setVisibility(VISIBLE);
		this.removeAllViews();
		// One params object, wrap-content width and 15dp high, is passed to every tag added in
		// this call.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LFUiOps
				.dip2px(15f));
		if (hasCoupon) {
			TextView couponTxt = getHasCouponTxt();
			couponTxt.setBackgroundResource(R.drawable.bg_gradient_red);
			couponTxt.setTextColor(0xffffffff);
			this.addView(couponTxt, layoutParams);
		}
		if (hasSubway) {
			TextView subwayTxt = getHasSubwayTxt();
			subwayTxt.setBackgroundResource(R.drawable.bg_gradient_blue);
			subwayTxt.setTextColor(0xffffffff);
			this.addView(subwayTxt, layoutParams);
		}
		// One of the two sale-state tags is always added, so the row shows one to four tags. For
		// example, atSell and hasVideo alone give the on-sale tag followed by the video tag.
		if (atSell) {
			this.addView(getAtSellTxt(), layoutParams);
		} else {
			this.addView(getWillOpenTxt(), layoutParams);
		}
		if (hasVideo)
			this.addView(getHasVideoTxt(), layoutParams);
	}

	private TextView getWillOpenTxt() {
		TextView textView = getBaseTxt();
		textView.setText("即将开盘");
		return textView;
	}

	private TextView getAtSellTxt() {
		TextView textView = getBaseTxt();
		textView.setText("在售楼盘");
		return textView;
	}

	private TextView getHasCouponTxt() {
		TextView textView = getBaseTxt();
		textView.setText("有优惠");
		return textView;
	}

	private TextView getHasSubwayTxt() {
		TextView textView = getBaseTxt();
		textView.setText("近地铁");
		return textView;
	}

	private TextView getHasVideoTxt() {
		TextView textView = getBaseTxt();
		textView.setText("有视频");
		return textView;
	}

	/**
	 * Inflates a new view on each call; the cast needs the layout's root to be a TextView.
	 */
	private TextView getBaseTxt() {
		return (TextView) View.inflate(getContext(), R.layout.view_attribute, null);
	}
}
