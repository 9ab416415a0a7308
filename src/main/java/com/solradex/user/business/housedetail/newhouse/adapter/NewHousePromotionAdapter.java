/*
 * Shows promotion activities in a RecyclerView, one PromotionItemView per row. updateListView
 * copies the given list into the adapter's own list and redraws all rows, and onBindViewHolder
 * passes each model to its row's updateViews.
 */
package com.solradex.user.business.housedetail.newhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.user.business.housedetail.newhouse.PromotionItemView;

import java.util.ArrayList;
import java.util.List;

public class NewHousePromotionAdapter extends RecyclerView.Adapter<NewHousePromotionAdapter.ViewHolder> {
	private List<EstateSubActivityDetail> mListData = new ArrayList<EstateSubActivityDetail>();
	private Context mContext;

	public NewHousePromotionAdapter(Context context) {
		mContext = context;
	}
	
	public void updateListView(List<EstateSubActivityDetail> listData) {
		// Contents are copied, so later changes to the caller's list do not show; passing null
		// throws from addAll.
		mListData.clear();
		mListData.addAll(listData);
		notifyDataSetChanged();

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row is a new PromotionItemView, which the cast in ViewHolder relies on.
		View view = new PromotionItemView(mContext);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.mItemView.updateViews(mListData.get(position));
	}
	

	@Override
	public int getItemCount() {
		// The list is created at construction and only cleared or filled, so this is its size.
		return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		PromotionItemView mItemView;

		public ViewHolder(View itemView) {
			super(itemView);
			mItemView = (PromotionItemView) itemView;
		}
	}
}
