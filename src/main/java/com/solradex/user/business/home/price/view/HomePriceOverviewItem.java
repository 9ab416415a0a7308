/*
 * Shows one price overview card with a title, a house count and an average price, coloured and
 * worded for either new houses or non-new houses. updateOverviewItem stores the item's house type
 * and fills the inflated layout. Taps on the title, price or count text then report that stored
 * type to the registered listener. The stored type is 0 until updateOverviewItem first runs.
 */
package com.solradex.user.business.home.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.home.price.model.PriceOverviewItem;
import com.solradex.widget.LFTextView;

/**
 * 概况Item
 */
public class HomePriceOverviewItem extends FrameLayout implements View.OnClickListener {

	private View mRootView;
	private Context mContext;
	private int mHouseType;
	private OnPriceOverviewClickListener mOverviewOnClickListener;
	
	@Override
	public void onClick(View v) {
		// Rapid repeat taps, and taps made while no listener is set, are ignored. Each of the
		// three text views maps to its own callback.
		if(Avoid2Click.isFastDoubleClick()){
			return;
		}
		if(mOverviewOnClickListener == null) {
			return;
		}

		if(v.getId() == R.id.house_price_bus_txt) {
			mOverviewOnClickListener.onClickTitle(mHouseType);
		} else if(v.getId() == R.id.house_price_txt) {
			mOverviewOnClickListener.onClickHousePrice(mHouseType);
		} else if(v.getId() == R.id.house_num_txt){
			mOverviewOnClickListener.onClickHouseNum(mHouseType);
		}
	}

	public HomePriceOverviewItem(Context context) {
		super(context);
		mContext = context;
		initBaseView();
	}

	public HomePriceOverviewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initBaseView();
	}

	public HomePriceOverviewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initBaseView();
	}

	/**
	 * The inflated layout is added as this frame's child, so later findViewById calls on this view
	 * reach its contents.
	 */
	private void initBaseView() {
		mRootView = View.inflate(mContext ,R.layout.fragment_home_price_overview_item, null);
		mRootView.findViewById(R.id.house_price_bus_txt).setOnClickListener(this);
		mRootView.findViewById(R.id.house_price_txt).setOnClickListener(this);
		mRootView.findViewById(R.id.house_num_txt).setOnClickListener(this);
		addView(mRootView);
	}

	public void updateOverviewItem(PriceOverviewItem item) {
		// Kept for click callbacks, so a tap reports the type of the last item shown.
		mHouseType = item.getHouseType();
		
		// New-house items use the colour and styles named for ffa200, and all others use those
		// named for 4081d6. Each styled view below repeats the same choice.
		findViewById(R.id.base_color_view).setBackgroundColor(
				mContext.getResources().getColor(item.isNewHouse() ? R.color.color_ffa200 : R.color.color_4081d6));
		
		((LFTextView) findViewById(R.id.house_price_bus_txt)).setText(item.getTitle());

		TextView houseNum = (TextView) findViewById(R.id.house_num_txt);
		TextView housePrice = (TextView) findViewById(R.id.house_price_txt);
		houseNum.setText(item.getHouseNum());
		houseNum.setTextAppearance(mContext, item.isNewHouse()?R.style.text_22_ffa200 : R.style.text_22_4081d6);
		housePrice.setText(item.getHousePrice());
		housePrice.setTextAppearance(mContext, item.isNewHouse()?R.style.text_22_ffa200 : R.style.text_22_4081d6);

		((TextView) findViewById(R.id.house_price_unit_txt)).setTextAppearance(
				mContext, item.isNewHouse() ? R.style.text_13_ffa200 : R.style.text_13_4081d6);
		// Either of the two no-data placeholder strings hides the price unit. INVISIBLE keeps the
		// unit's space, so the layout does not shift.
		if("暂无数据".equals(item.getHousePrice()) || "暂时无数据".equals(item.getHousePrice()))
			findViewById(R.id.house_price_unit_txt).setVisibility(View.INVISIBLE);
		else
			findViewById(R.id.house_price_unit_txt).setVisibility(View.VISIBLE);

		TextView houseNumUnit = (TextView) findViewById(R.id.house_num_unit_txt);
		houseNumUnit.setTextAppearance(mContext, item.isNewHouse() ? R.style.text_13_ffa200 : R.style.text_13_4081d6);
		// The count unit and both description labels change their wording with isNewHouse, as well
		// as their colour.
		houseNumUnit.setText(item.isNewHouse() ? "个" : "套");
		// The same placeholder check as for the price, applied to the count's unit.
		if("暂无数据".equals(item.getHouseNum()) || "暂时无数据".equals(item.getHouseNum()))
			houseNumUnit.setVisibility(View.INVISIBLE);
		else
			houseNumUnit.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.house_num_des_txt)).setText(item.isNewHouse() ? "在售楼盘" : "在售房源");
		((TextView) findViewById(R.id.house_price_des_txt)).setText(item.isNewHouse() ? "最低均价" : "最新均价");
	}

	public void setOverviewOnClickListener(OnPriceOverviewClickListener onOverviewOnClickListener) {
		mOverviewOnClickListener = onOverviewOnClickListener;
	}
	
	public interface OnPriceOverviewClickListener{
		void onClickTitle(int houseType);
		void onClickHousePrice(int houseType);
		void onClickHouseNum(int houseType);
	}
}
