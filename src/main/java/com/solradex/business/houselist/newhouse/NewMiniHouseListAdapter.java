/*
 * ListView adapter that shows a list of new-house models as NewHouseListItemViewSmall rows,
 * reusing convertView when it is given. Every row gets one shared item callback. It forwards only
 * detail taps to the AdapterCallBack set through setCallBack, and ignores video and long-press
 * events.
 */
package com.solradex.business.houselist.newhouse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public class NewMiniHouseListAdapter extends BaseAdapter {

	private List<NewHouseItemModel> mListData;

	/**
	 * Reads mAdapterCallBack when a tap happens, so a callback set after rows are bound still
	 * takes effect.
	 */
	private NewHouseListItemViewSmall.NewHouseItemViewCallBack mNewCallBack =
			new NewHouseListItemViewSmall.NewHouseItemViewCallBack() {

				@Override
				public void onPlayVideo(
						NewHouseItemModel model) {

				}

				@Override
				public void onGotoDetail(
						NewHouseItemModel model) {
					if (mAdapterCallBack != null) {
						mAdapterCallBack.onClick(model);
					}
				}

				@Override
				public void onLongClick(
						NewHouseItemModel model) {

				}
			};


	private Context mContext;

	public NewMiniHouseListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the caller's list object itself, then asks the list to redraw.
	 */
	public void updateNewHouseList(List<NewHouseItemModel> listData) {
		mListData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are not asked for rows until
		// data arrives.
		return (mListData != null && mListData.size() > 0) ? mListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The update cast assumes that every recycled view came from this adapter, as these
			// rows do.
			convertView = new NewHouseListItemViewSmall(mContext);
		}
		// Layout params are reset on each bind, so reused rows keep full width and wrap their
		// content height.
		convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		update(convertView, position);
		return convertView;
	}

	private void update(View convertView, int position) {
		NewHouseListItemViewSmall view = ((NewHouseListItemViewSmall) convertView);
		// The callback is attached before binding, so the row's taps go through this adapter.
		view.setOnItemViewCallBack(mNewCallBack);
		view.update(mListData.get(position));
	}


	private AdapterCallBack mAdapterCallBack;

	public void setCallBack(AdapterCallBack callBack) {
		mAdapterCallBack = callBack;
	}


	public interface AdapterCallBack {

		void onClick(Object object);
	}
}
