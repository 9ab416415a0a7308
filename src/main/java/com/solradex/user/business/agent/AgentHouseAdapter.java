/*
 * Binds a list of HouseItem rows for a ListView: updateListView copies the given items into the
 * adapter's own list and notifies the view, and getView inflates or recycles a row through
 * ViewHolder and fills it in updateViews. Each bind resets the row's click listener to the current
 * item, so a tap reaches the CallBack set by setCallBack with the HouseItem now shown, filtered by
 * Avoid2Click against quick repeat taps. Pictures go through loadItemImage, which uses the image
 * view's tag so a recycled row is not reloaded with its same picture.
 */
package com.solradex.user.business.agent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

public class AgentHouseAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<HouseItem> mList;
	
	private CallBack mCallBack;
	
	public AgentHouseAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * The list must not be null; its items are copied, so later changes to the caller's list do
	 * not reach the adapter until the next call.
	 */
	public void updateListView(List<HouseItem> list) {
		if (mList == null) {
			mList = new ArrayList<HouseItem>();
		}
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or beyond the size, or any position before the first update, give null
		// instead of throwing.
		return mList != null && mList.size()>position ? mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.agent_house_item_view, null);
			holder.mClickView = (WKClickView)convertView.findViewById(R.id.clickView);
			holder.mHousePicImg = (ImageView)convertView.findViewById(R.id.img_house_pic);
			holder.mLabelTxt = (TextView)convertView.findViewById(R.id.txt_top_label_view);
			holder.mEstateNameTxt = (TextView)convertView.findViewById(R.id.txt_item_estate_name);
			holder.mHouseInfoTxt = (TextView)convertView.findViewById(R.id.txt_house_info);
			holder.mPayStatusTxt = (TextView)convertView.findViewById(R.id.txt_pay_status);
			holder.mTotalPriceTxt = (TextView)convertView.findViewById(R.id.txt_total_price);
			
			holder.mAttributeLayout = (LinearLayout)convertView.findViewById(R.id.layout_house_additive_attribute);
			holder.mFiveYearTxt = (TextView)convertView.findViewById(R.id.txt_five_years);
			holder.mTwoYearsTxt = (TextView)convertView.findViewById(R.id.txt_two_years);
			holder.mSubWayTxt = (TextView)convertView.findViewById(R.id.txt_subway);
			holder.mBottomView = convertView.findViewById(R.id.bottom_view);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final HouseItem model = (HouseItem)getItem(position);
		if (model != null) {
			updateViews(holder, model);
		}
		// Runs for every row, new or recycled, so a row that used to be last hides its bottom view
		// again; with 5 items only position 4 shows it.
		holder.mBottomView.setVisibility(position == getCount()-1 ? View.VISIBLE:View.GONE);
		return convertView;
	}
 
	private void updateViews(ViewHolder holder,final HouseItem model) {
		// Set again on each bind because a recycled row may now show a different item; the
		// listener captures this model.
		holder.mClickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Avoid2Click.isFastDoubleClick()) {
					if (mCallBack != null) {
						mCallBack.onClick(model);
					}
				}
			}
		});
		
		holder.mEstateNameTxt.setText(model.getEstateName());
		String houseInfoStr = model.getHouseRomm()+" "+model.getHouseArea();
		holder.mHouseInfoTxt.setText(houseInfoStr);

		// For example a total sell price of 350 gives ￥350万.
		String totalPrice = "￥"+model.getTotalSellPrice()+"万";
		holder.mTotalPriceTxt.setText(totalPrice);
		
		int priceType = model.getPriceType();
		// Types 1 and 2 show the text, 1 as hand_price and 2 as taxes_each_pay; any other type
		// hides it with INVISIBLE, which keeps its space in the row.
		holder.mPayStatusTxt.setVisibility(priceType==1 || priceType==2? View.VISIBLE:View.INVISIBLE);
		holder.mPayStatusTxt.setText(priceType == 1 ? R.string.hand_price:R.string.taxes_each_pay);
		
		boolean isTop = model.getIsTopHouse() == 1 ? true:false;
		boolean isSole = model.getIsSole() == 1 ? true:false;
		boolean IsStorePush = model.getIsStorePush() == 1 ? true:false;
		String label;
		// Label text and color share one precedence: top house first, then store push, then the
		// third text, which is what an item flagged only by getIsSole shows.
		if (isTop) {
			label = "精选";
		}else {
			if (IsStorePush) {
				label = "店长推荐";
			}else {
				label = "急售";
			}
		}
		holder.mLabelTxt.setText(label);
		holder.mLabelTxt.setBackgroundColor(mContext.getResources().getColor(isTop ?
				R.color.app_color_blue_light:IsStorePush? R.color.color_label_store_push:R.color.color_label_sole));
		// Hidden when none of the three flags is 1, so the label text set above is then not seen.
		holder.mLabelTxt.setVisibility((isTop | isSole | IsStorePush) ? View.VISIBLE:View.GONE);
		
		boolean isHaveTwo = model.getIsTwoYears() == 1 ? true:false;
		boolean isFiveYearOnlyOne = model.getIsOnlyOne() == 1 ? true:false;
		boolean isSwbWay = model.getIsSubwayHouse() == 1 ? true:false;
		// The strip shows only if at least one of the badges below will show.
		holder.mAttributeLayout.setVisibility((isHaveTwo||isFiveYearOnlyOne||isSwbWay)?View.VISIBLE:View.GONE);
		// mFiveYearTxt needs getIsTwoYears to be 1 and getIsOnlyOne not 1; when both are 1 only
		// mTwoYearsTxt shows.
		holder.mFiveYearTxt.setVisibility((isHaveTwo&&!isFiveYearOnlyOne)?View.VISIBLE:View.GONE);
		holder.mTwoYearsTxt.setVisibility(isFiveYearOnlyOne?View.VISIBLE:View.GONE);
		holder.mSubWayTxt.setVisibility(isSwbWay?View.VISIBLE:View.GONE);
		loadItemImage(model.getHouseImgUrl(), holder.mHousePicImg);	
	}
	
	/**
	 * Same guard as in AgentDetailView, but an empty url clears the tag and shows the empty-address
	 * picture, which also drops a load still pending for the row's last house. Because the row is
	 * recycled, the tag check stops a reload when a row is rebound to the same picture.
	 */
	private void loadItemImage(String url,ImageView imageView) {
		if (!TextUtils.isEmpty(url)) {
			if (imageView.getTag() != null && imageView.getTag() instanceof String) {
				String tag = (String)imageView.getTag();
				if (url.equals(tag)) {
					return;
				}
			}
			imageView.setTag(url);
		}else {
			imageView.setTag(null);
		}
		LFImageLoaderOps.displayPic(url, imageView,LFImageLoaderConfig.options_list);
	}
	
	public interface CallBack{
		public void onClick(HouseItem houseInfo);
	}
	
	public void setCallBack(CallBack callBack) {
		this.mCallBack = callBack;
	}
	
	final class ViewHolder{
		public WKClickView mClickView;
		public ImageView mHousePicImg;
		public TextView mLabelTxt;
		public TextView mEstateNameTxt;
		public TextView mHouseInfoTxt;
		public TextView mPayStatusTxt;
		public TextView mTotalPriceTxt;
		
		public LinearLayout mAttributeLayout;
		public TextView mFiveYearTxt;
		public TextView mTwoYearsTxt;
		public TextView mSubWayTxt;
		public View mBottomView;
	}
}
