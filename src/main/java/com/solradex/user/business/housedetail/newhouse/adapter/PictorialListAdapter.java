/*
 * Lists pictorial items in a RecyclerView, each row a PictorialListItemView as wide as the list
 * and as tall as its content. updateView keeps the given list by reference and redraws.
 * onBindViewHolder fills each row from its item and attaches whatever callback was last set with
 * setAdapterCallBack.
 */
package com.solradex.user.business.housedetail.newhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.user.business.housedetail.widget.PictorialListItemView;

import java.util.List;

public class PictorialListAdapter extends RecyclerView.Adapter<PictorialListAdapter.ViewHolder>{

	private Context mContext;
	private List<BuildingPictorialItemModel> mListData;
	private PictorialListItemView.PictorialItemViewCallBack mAdapterCallBack;

	public PictorialListAdapter(Context context) {
		mContext = context;
	}

	public void updateView(List<BuildingPictorialItemModel> listData){
		// Not copied: changes to the caller's list show after the next notify, and null is
		// accepted since getItemCount treats it as empty.
		mListData = listData;
		notifyDataSetChanged();
	}

	public void setAdapterCallBack(PictorialListItemView.PictorialItemViewCallBack adapterCallBack){
		mAdapterCallBack = adapterCallBack;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PictorialListItemView itemView = new PictorialListItemView(mContext);
		// RecyclerView.LayoutParams are set here so each row fills the parent's width and wraps
		// its height.
		itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.mItemView.update(mListData.get(position));
		// The callback is set on each bind so recycled rows pick up the latest one; rows already
		// on screen keep the old one until they are bound again.
		holder.mItemView.setItemOnClickListener(mAdapterCallBack);
	}

	@Override
	public int getItemCount() {
		return mListData != null ? mListData.size() : 0;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{

		PictorialListItemView mItemView;

		public ViewHolder(View itemView) {
			super(itemView);
			mItemView = (PictorialListItemView) itemView;
		}
	}
}
