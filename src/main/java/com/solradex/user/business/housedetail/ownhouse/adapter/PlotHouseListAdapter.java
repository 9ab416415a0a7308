/*
 * Shows a list of HouseItem records as PlotHouseListItemView rows, reusing convertView when one is
 * given. It relays video-play clicks from the rows to an outside IRequestedOrientationAdapter.
 * updateListView replaces the whole content, and getCount stays 0 until the first call.
 */
package com.solradex.user.business.housedetail.ownhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.net.business.model.HouseItem;
import com.solradex.user.business.housedetail.ownhouse.listitemview.PlotHouseListItemView;

import java.util.ArrayList;
import java.util.List;

public class PlotHouseListAdapter extends BaseAdapter {
	private Context mContext;
	private List<HouseItem> houseItemList;
	
	public PlotHouseListAdapter(Context context) {
		mContext = context;
	}
	
	public void updateListView(List<HouseItem> houseList) {
		// The backing list is created lazily. A null houseList leaves the current rows in place
		// and does not notify.
		if (houseItemList == null) {
			houseItemList = new ArrayList<>();
		}
		if (houseList != null) {
			houseItemList.clear();
			houseItemList.addAll(houseList);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return houseItemList == null ? 0 : houseItemList.size();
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
		View view;
		// convertView is cast to PlotHouseListItemView, which holds because this adapter only
		// returns such views. Every bind sets the click relay again and passes a last-row flag,
		// e.g. with 5 houses only position 4 gets true.
		if (convertView != null) {
			view = convertView;
		} else {
			view = new PlotHouseListItemView(mContext);
		}
		((PlotHouseListItemView) view).setIClickImagePlayVideoItem(iClickImagePlayVideoItem);
		((PlotHouseListItemView) view).update(houseItemList.get(position), (position == houseItemList.size() - 1), position);
		return view;
	}
	
	/**
	 * Stays null until setResetPageToPortrait is called; clicks arriving before that are dropped
	 * by the relay below.
	 */
	IRequestedOrientationAdapter iRequestedOrientationAdapter = null;
	
	public void setResetPageToPortrait(IRequestedOrientationAdapter iBack) {
		iRequestedOrientationAdapter = iBack;
	}
	
	public interface IRequestedOrientationAdapter {
		public void StartVideo(PlotHouseListItemView.HouseVideoListModel houseVideoListModel);
	}
	
	/**
	 * One relay is shared by every row, so replacing the outer listener takes effect for rows
	 * already on screen.
	 */
	public PlotHouseListItemView.IClickImagePlayVideoItem iClickImagePlayVideoItem = new PlotHouseListItemView.IClickImagePlayVideoItem() {
		@Override
		public void StartVideo(PlotHouseListItemView.HouseVideoListModel houseVideoListModel) {
			if (iRequestedOrientationAdapter != null) {
				iRequestedOrientationAdapter.StartVideo(houseVideoListModel);
			}
		}
	};
}
