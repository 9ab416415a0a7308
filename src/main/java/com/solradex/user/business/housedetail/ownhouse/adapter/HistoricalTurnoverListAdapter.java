/*
 * Turns HouseListHisTurnoverModel records into display rows and shows each one in a list as a
 * HouseHistoricalTurnoverListItem. initHistoricalTurnover replaces the rows and
 * updateHistoricalTurnover appends them. Both convert the models through setListData and then
 * notify the list. initData empties the rows. getView builds a new item view on every call and
 * does not reuse convertView.
 */
package com.solradex.user.business.housedetail.ownhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.user.business.housedetail.ownhouse.listitemview.HouseHistoricalTurnoverListItem;
import com.solradex.user.business.model.HouseListHisTurnoverModel;

import java.util.ArrayList;
import java.util.List;

public class HistoricalTurnoverListAdapter extends BaseAdapter {
	private ArrayList<rowContextHistoricalTurnover> mList;
	private Context mContext;
	
	public HistoricalTurnoverListAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<rowContextHistoricalTurnover>();
	}
	
	public void initData() {
		// A new list is allocated here instead of clearing the old one, so a list taken earlier
		// from getRowContextList keeps its old rows.
		mList = new ArrayList<rowContextHistoricalTurnover>();
		notifyDataSetChanged();
	}
	
	public void initHistoricalTurnover(List<HouseListHisTurnoverModel> list) {
		if (list != null) {
			mList.clear();
			setListData(list);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends without clearing, so passing the same page twice shows its rows twice; a null list
	 * changes nothing and does not notify.
	 */
	public void updateHistoricalTurnover(List<HouseListHisTurnoverModel> list) {
		if (list != null) {
			setListData(list);
			notifyDataSetChanged();
		}
	}
	
	private void setListData(List<HouseListHisTurnoverModel> list) {
		for (HouseListHisTurnoverModel model : list) {
			rowContextHistoricalTurnover item = new rowContextHistoricalTurnover();
			item.houseAddTx = model.estateName;
			// The "万" unit is stripped and a yen sign is put in front, so "320万" becomes "¥320";
			// totalprice must be non-null because replace is called on it.
			item.houseTotalPriceTx = "¥" + model.totalprice.replace("万", "");
			//面积、单价  面积不为空，则单价前面多一个空格
			item.housePatternTx = TextUtils.isEmpty(model.coveredArea)?model.unitPrice:(model.coveredArea + "   " +model.unitPrice);
			// Concatenating with an empty string turns tradeTime into text whatever its declared
			// type.
			item.houseClosingTimeTx = model.tradeTime + "";
			mList.add(item);
		}
	}
	
	public ArrayList<rowContextHistoricalTurnover> getRowContextList() {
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
		// Returns the position boxed as an Integer, not the row object.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseHistoricalTurnoverListItem item = null;
		
		// If the position is out of range, no view is built and null is returned.
		if (mList != null && mList.size() > position) {
			item = new HouseHistoricalTurnoverListItem(mContext);
			item.setData(mList.get(position));
		}
		return item;
	}
	
	public class rowContextHistoricalTurnover {
        
        public String houseAddTx = "";
        
        public String houseTotalPriceTx = "";
        
        public String housePatternTx = "";
        
        public String housePaymentMethodTx = "";
        
        public String houseClosingTimeTx = "";
    }
	
}
