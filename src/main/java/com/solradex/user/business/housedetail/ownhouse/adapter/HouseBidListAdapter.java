/*
 * Serves two kinds of rows from one list of rowContext. Bid rows hold an offer type, a deposit and
 * a bid price. Price-history rows hold a change time, a new price, a previous price and a
 * percentage. Each init method clears the list before loading, and each update method appends.
 * getView picks the item view for each row from whether textFourth holds non-blank text, so
 * history rows need a non-blank percentage and bid rows must leave textFourth blank.
 */
package com.solradex.user.business.housedetail.ownhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solradex.user.business.housedetail.ownhouse.listitemview.HouseBidPriceListItem;
import com.solradex.user.business.housedetail.ownhouse.listitemview.HousePriceHistoryListItem;
import com.solradex.user.business.model.HistoryOfAdjustmentModel;
import com.solradex.user.business.model.OfferPriceListModel;

import java.util.ArrayList;
import java.util.List;

public class HouseBidListAdapter extends BaseAdapter {
	private ArrayList<rowContext> mList;
	private Context mContext;
	/**
	 * Scratch flag that getView sets again for every row before reading it.
	 */
	private boolean isBidList;
	
	public HouseBidListAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<rowContext>();
	}
	
	public void initData() {
		mList.clear();
		// Fills the list with three placeholder rows whose blank textFourth makes getView draw
		// them as bid rows; their default doubles show as "0.0".
		for (int i = 0; i < 3; i++) {
			rowContext item = new rowContext();
			item.textFirst = "";
			item.textFourth = "";
			mList.add(item);
		}
		
		notifyDataSetChanged();
	}
	
	// 加载出价列表
	public void initBidList(List<OfferPriceListModel> list) {
		if (list != null) {
			mList.clear();
			for (OfferPriceListModel model : list) {
				rowContext item = new rowContext();
				// offerType must be non-null here because toString is called on it.
				item.textFirst = model.offerType.toString();
				item.textSecond = model.deposit;
				item.textThred = model.bidPrice;
				mList.add(item);
			}
			notifyDataSetChanged();
		}
	}
	
	// 更新出价列表
	public void updateBidList(List<OfferPriceListModel> list) {
		if (list != null) {
			for (OfferPriceListModel model : list) {
				rowContext item = new rowContext();
				item.textFirst = model.offerType.toString();
				item.textSecond = model.deposit;
				item.textThred = model.bidPrice;
				mList.add(item);
			}
			notifyDataSetChanged();
		}
	}
	
	// 加载调价历史
	public void initPriceHistory(List<HistoryOfAdjustmentModel> list) {
		if (list != null) {
			mList.clear();
			for (HistoryOfAdjustmentModel model : list) {
				rowContext item = new rowContext();
				item.textFirst = model.changeTime;
				item.textSecond = model.housePrice;
				item.textThred = model.preHousePrice;
				// A null or blank percentage makes this history row render as a bid row in
				// getView.
				item.textFourth = model.percentage;
				mList.add(item);
			}
			notifyDataSetChanged();
		}
	}
	
	// 更新调价历史
	public void updatePriceHistory(List<HistoryOfAdjustmentModel> list) {
		if (list != null) {
			for (HistoryOfAdjustmentModel model : list) {
				rowContext item = new rowContext();
				item.textFirst = model.changeTime;
				item.textSecond = model.housePrice;
				item.textThred = model.preHousePrice;
				item.textFourth = model.percentage;
				mList.add(item);
			}
			notifyDataSetChanged();
		}
	}
	
	public ArrayList<rowContext> getRowContextList() {
		return mList;
	}
	
	public int getContextCount() {
		return mList.size();
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null and is returned as null when the position is past the end of the list.
		LinearLayout item = null;
		
		if (mList != null && mList.size() > position) {
			
			// The trimmed text is compared with an empty string, so "  " counts as blank and gives
			// a bid row, while "5%" gives a history row.
			if (mList.get(position).textFourth != null && !mList.get(position).textFourth.trim().equalsIgnoreCase("")) {// 调价详情
				isBidList = false;
			} else {// 出价记录
				isBidList = true;
			}
			
			if (isBidList) {
				// The doubles become text by concatenation, so a bid price of 1500 is shown as
				// "1500.0".
				item = new HouseBidPriceListItem(mContext);
				((HouseBidPriceListItem) item).setData(mList.get(position).textFirst, mList.get(position).textSecond + "", mList.get(position).textThred + "", false);
			} else {
				item = new HousePriceHistoryListItem(mContext);
				((HousePriceHistoryListItem) item).setData(mList.get(position).textFirst, mList.get(position).textSecond + "", mList.get(position).textThred + "", mList.get(position).textFourth, false);
			}
		}
		
		return item;
	}
	
	public class rowContext {
		
		public String textFirst = "";
		
		/**
		 * Holds the deposit for bid rows or the new price for history rows, depending on which
		 * loader filled the row.
		 */
		public double textSecond = 0;
		
		public double textThred = 0;
		
		public String textFourth = "";
	}
	
}
