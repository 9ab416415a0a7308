/*
 * Renders one bid row of three equal-width cells: a loan yes/no cell, an intent-money amount cell
 * and a price cell, each built from styled spans. The item inflates its layout into itself in the
 * constructor. Because setData looks the cells up on every call, it can run any time after
 * construction and again on the same item.
 */
package com.solradex.user.business.housedetail.ownhouse.listitemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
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
    LayoutInflater li = LayoutInflater.from(mContext);
    li.inflate(R.layout.comment_house_bid_price_list_item, this);
  }

  public void setData(@NonNull String first , @NonNull String second , @NonNull String third , boolean showUp) {
    // Each cell gets a third of the screen width minus 36dp. For example, a 1080px-wide screen at
    // density 3 gives (1080 - 108) / 3 = 324px.
    int contentWidth = (LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(36)) / 3;
    TextView firstStr = (TextView) findViewById(R.id.house_bid_price_first_textview);
    TextView seconedStr = (TextView) findViewById(R.id.house_bid_price_second_textview);
    TextView threadStr = (TextView) findViewById(R.id.house_bid_price_thread_textview);
    firstStr.setWidth(contentWidth);
    seconedStr.setWidth(contentWidth);
    threadStr.setWidth(contentWidth);

    // Only a trimmed "1" (so " 1 " as well) picks the loan string. Any other value, including an
    // empty one, picks the no-loan string. A null argument throws on trim.
    SpannableStringBuilder builders = new SpannableUtil(mContext).getSpannableString("是否贷款  ",first.trim().equalsIgnoreCase("1")?mContext.getString(R.string.is_loan):mContext.getString(R.string.no_loan),R.style.text_15_999999,R.style.text_15_4e4e4e);
    firstStr.setText(builders);

    builders = new SpannableUtil(mContext).getSpannableString("意向金  ",second.trim() + mContext.getString(R.string.yuan_money),R.style.text_15_999999,R.style.text_15_4e4e4e);
    seconedStr.setText(builders);

    // The rmb string, the raw third value and the wan string go in as three parts, each with the
    // same light-blue style.
    builders = new SpannableUtil(mContext).getSpannableString(mContext.getString(R.string.rmb),third,mContext.getString(R.string.wan),R.style.text_15_app_color_blue_light,R.style.text_15_app_color_blue_light,R.style.text_15_app_color_blue_light);
    threadStr.setText(builders);
  }
}
