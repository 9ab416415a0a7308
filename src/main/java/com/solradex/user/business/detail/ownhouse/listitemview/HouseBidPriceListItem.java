/*
 * Inflates a three-cell bid row into this LinearLayout once at construction. setData then gives
 * the cells equal widths and fills them with three values, each styled through SpannableUtil: a
 * loan label, a labelled price followed by the yuan string, and a total price between the rmb and
 * wan strings.
 */
package com.solradex.user.business.detail.ownhouse.listitemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.SpannableUtil;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

public class HouseBidPriceListItem extends LinearLayout {

	private Context mContext;

	public HouseBidPriceListItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public HouseBidPriceListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.comment_house_bid_price_list_item, this);
	}

	/**
	 * 贷款标志 1：是  其他：否
	 */
	public void setData(@NonNull String loanFlag,@NonNull String price,@NonNull String totalPrice,boolean isTopSpace) {
		// Each cell gets a third of the screen width that is left after subtracting dip2px(36).
		// With a 1080-pixel screen and dip2px(36) returning 108, each cell is (1080 - 108) / 3 =
		// 324 pixels.
		int width = (LFUiOps.getScreenWidth(mContext)-LFUiOps.dip2px(36))/3;

		TextView isLoanTx 		= (TextView) findViewById(R.id.house_bid_price_first_textview);
		TextView priceTx 		= (TextView) findViewById(R.id.house_bid_price_second_textview);
		TextView totalPriceTx 	= (TextView) findViewById(R.id.house_bid_price_thread_textview);
		isLoanTx.setWidth(width);
		priceTx.setWidth(width);
		totalPriceTx.setWidth(width);

		// The flag is trimmed and compared with "1" ignoring case, so " 1 " shows the is_loan text
		// and any other value shows no_loan. Every argument must be non-null because each is
		// trimmed or appended.
		isLoanTx.setText(new SpannableUtil(mContext).getString("是否贷款  ",loanFlag.trim().equalsIgnoreCase("1") ? mContext.getString(R.string.is_loan):mContext.getString(R.string.no_loan),R.style.text_15_999999,R.style.text_15_black));
		priceTx.setText(new SpannableUtil(mContext).getString("意向金  ", price.trim()+ mContext.getString(R.string.yuan_money), R.style.text_15_999999,R.style.text_15_black));
		totalPriceTx.setText(new SpannableUtil(mContext).getString(mContext.getString(R.string.rmb),totalPrice, mContext.getString(R.string.wan),R.style.text_15_4081d6,R.style.text_15_4081d6,R.style.text_15_4081d6));
	}

	
}
