/*
 * Displays one historical deal row. The item inflates its layout into itself when built. setData
 * then copies the address, house pattern, payment method and closing time of an adapter row into
 * their text views, and shows the total price with the wan unit after it.
 */
package com.solradex.user.business.housedetail.ownhouse.listitemview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.SpannableUtil;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.adapter.HistoricalTurnoverListAdapter;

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

  private void init() {
    LayoutInflater li = LayoutInflater.from(mContext);
    li.inflate(R.layout.comment_historical_turnover_list_item, this);
  }

  /**
   * Looks the five text views up on every call, so it also works when an item is bound again. A
   * null row throws on the first field read.
   */
  public void setData(HistoricalTurnoverListAdapter.rowContextHistoricalTurnover data){
    TextView houseAddTx =(TextView)findViewById(R.id.house_add_textview);
    TextView houseTotalPriceTx =(TextView)findViewById(R.id.total_price_textview);
    TextView housePatternTx =(TextView)findViewById(R.id.house_pattern_textview);
    TextView housePaymentMethodTx =(TextView)findViewById(R.id.payment_method_textview);
    TextView houseClosingTimeTx =(TextView)findViewById(R.id.closing_time_textview);


    houseAddTx.setText(data.houseAddTx);

    // The amount and the unit go in as separate parts that share one style resource.
    SpannableStringBuilder builders = new SpannableUtil(mContext).getSpannableString(data.houseTotalPriceTx,mContext.getString(R.string.wan),R.style.text_17_4081d6,R.style.text_17_4081d6);
    houseTotalPriceTx.setText(builders);

    housePatternTx.setText(data.housePatternTx);
    housePaymentMethodTx.setText(data.housePaymentMethodTx);
    houseClosingTimeTx.setText(data.houseClosingTimeTx);

  }
}
