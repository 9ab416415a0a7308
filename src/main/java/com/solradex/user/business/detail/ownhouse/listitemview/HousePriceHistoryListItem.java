/*
 * Inflates a four-cell price history row. setData writes the trimmed price, then the current and
 * original totals as rmb, a space, the value and wan, with the original drawn struck through. Last
 * it writes a change rate whose arrow and colour follow its sign.
 */
package com.solradex.user.business.detail.ownhouse.listitemview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.user.R;

public class HousePriceHistoryListItem extends LinearLayout {

	private Context mContext;

	public HousePriceHistoryListItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public HousePriceHistoryListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.comment_house_price_history_list_item, this);
	}

	public void setData(String housePrice,String housePriceTotal,String housePriceOrigin,String increaseRate, boolean isTopSpace) {
		TextView publishDateTx 			= (TextView) findViewById(R.id.house_price_history_first_textview);
		TextView housePriceTotalTx 		= (TextView) findViewById(R.id.house_price_history_second_textview);
		TextView housePriceOriginTx 	= (TextView) findViewById(R.id.house_price_history_thred_textview);
		TextView increaseRateTx 		= (TextView) findViewById(R.id.house_price_history_fourth_textview);

		publishDateTx.setText(housePrice.trim());
		String rmb = mContext.getString(R.string.rmb);
		String wan = mContext.getString(R.string.wan);
		housePriceTotalTx.setText(rmb + " " + housePriceTotal.trim() + wan);

		// The strike-through paint flag makes the original total appear crossed out.
		housePriceOriginTx.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		housePriceOriginTx.setText(rmb + " " + housePriceOrigin.trim() + wan);

		// The default is the up arrow in red. Any "-" in the rate switches to the down arrow in
		// green and removes every minus sign, so "-3.5%" shows as "3.5%". A rate without a minus
		// is shown untrimmed.
		int drawableId = R.drawable.user_up;
		increaseRateTx.setTextColor(mContext.getResources().getColor(R.color.color_ff4e4e));
		if(increaseRate.trim().contains("-")){
			drawableId = R.drawable.user_down;
			increaseRate = increaseRate.trim().replace("-", "");
			increaseRateTx.setTextColor(mContext.getResources().getColor(R.color.color_5fb71f));
		}
		Drawable drawable = getResources().getDrawable(drawableId);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first. Without this the arrow would have empty bounds and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		increaseRateTx.setCompoundDrawables(drawable, null, null, null);
		increaseRateTx.setText(increaseRate);
	}

	
}
