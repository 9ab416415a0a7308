/*
 * A list row that fills five text fields from one historical-turnover row object. It inflates its
 * layout into itself when constructed. setData then looks each field up by id in that inflated
 * layout and sets its text. Because of this, setData only works once construction has finished.
 */
package com.solradex.user.business.detail.ownhouse.listitemview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.SpannableUtil;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.adapter.HistoricalTurnoverListAdapter;

public class HouseHistoricalTurnoverListItem extends LinearLayout {

	private Context mContext;

	public HouseHistoricalTurnoverListItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public HouseHistoricalTurnoverListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Inflating with this view as the root attaches the layout's children directly to this
	 * LinearLayout. That is what lets setData find them with findViewById. Both constructors call
	 * this after storing the context.
	 */
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.comment_historical_turnover_list_item, this);
	}

	/**
	 * The row views are looked up on every call rather than cached. The fields of data are copied
	 * into them one to one, except the total price.
	 */
	public void setData(HistoricalTurnoverListAdapter.rowContextHistoricalTurnover data) {
		TextView houseAddTx = (TextView) findViewById(R.id.house_add_textview);
		TextView houseTotalPriceTx = (TextView) findViewById(R.id.total_price_textview);
		TextView housePatternTx = (TextView) findViewById(R.id.house_pattern_textview);
		TextView housePaymentMethodTx = (TextView) findViewById(R.id.payment_method_textview);
		TextView houseClosingTimeTx = (TextView) findViewById(R.id.closing_time_textview);

		houseAddTx.setText(data.houseAddTx);
		// The total price is passed to SpannableUtil with the R.string.wan unit string and the
		// same text style for both parts. The returned builder becomes the price text.
		SpannableStringBuilder builders = new SpannableUtil(mContext).getString(data.houseTotalPriceTx,
				mContext.getString(R.string.wan), R.style.text_17_f95355, R.style.text_17_f95355);
		houseTotalPriceTx.setText(builders);
		housePatternTx.setText(data.housePatternTx);
		housePaymentMethodTx.setText(data.housePaymentMethodTx);
		houseClosingTimeTx.setText(data.houseClosingTimeTx);
	}

}
