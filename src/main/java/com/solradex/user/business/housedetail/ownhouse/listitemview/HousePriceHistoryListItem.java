/*
 * Shows one price-history row of four cells: a trimmed first value, a current price, a
 * struck-through earlier price, and a change value with an arrow icon and a colour. The layout is
 * inflated in the constructor. setData resets the colour, icon and text on each call, so it can
 * rebind the same item.
 */
package com.solradex.user.business.housedetail.ownhouse.listitemview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.user.R;

public class HousePriceHistoryListItem extends LinearLayout{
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
    LayoutInflater li = LayoutInflater.from(mContext);
    li.inflate(R.layout.comment_house_price_history_list_item, this);
  }

  public void setData(String first , String second,String third, String fourth , boolean showUp) {
    TextView firstStr = (TextView) findViewById(R.id.house_price_history_first_textview);
    TextView secondStr= (TextView) findViewById(R.id.house_price_history_second_textview);
    TextView thredStr = (TextView) findViewById(R.id.house_price_history_thred_textview);
    TextView fourthStr = (TextView) findViewById(R.id.house_price_history_fourth_textview);


    firstStr.setText(first.trim());
    // The price is framed as rmb, a space, the trimmed value, then wan, with no space before the
    // unit.
    secondStr.setText(mContext.getString(R.string.rmb) + " "+ second.trim() + mContext.getString(R.string.wan));

    // setFlags replaces the paint's whole flag word, so strike-through becomes its only flag.
    thredStr.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    thredStr.setText(mContext.getString(R.string.rmb) + " "+third.trim() + mContext.getString(R.string.wan));
    int imgId = R.drawable.user_up;
    fourthStr.setTextColor(mContext.getResources().getColor(R.color.color_label_5));
    // Any minus sign selects the down icon and the other colour, and every minus is stripped. For
    // example, "-3.5%" shows as "3.5%" with the down arrow. Without a minus, fourth is shown
    // untrimmed.
    if(fourth.trim().contains("-")) {
      imgId = R.drawable.user_down;
      fourth = fourth.trim().replace("-", "");
      fourthStr.setTextColor(mContext.getResources().getColor(R.color.color_label_4));
    }

    Drawable drawable1 = getResources().getDrawable(imgId);
    // setCompoundDrawables draws the drawable with its own bounds, so the bounds must be set first
    // or the icon has no size.
    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
    fourthStr.setCompoundDrawables(drawable1, null, null, null);
    fourthStr.setText(fourth);
  }
}
