/*
 * Backs a RecyclerView with one price list, either new-house or second-hand. Whichever update
 * method ran last sets nowBizType, which decides both the item count and the list each row binds
 * from. Every row is a PriceListItemView and shares one click listener.
 */
package com.solradex.user.business.price.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.price.model.NewPrice;
import com.solradex.user.business.price.model.OwnPrice;
import com.solradex.user.business.price.view.PriceListItemView;

import java.util.ArrayList;

public class PlateHousePriceListAdapter extends RecyclerView.Adapter<PlateHousePriceListAdapter.ViewHolder> {

	private PriceListItemView.OnPriceItemClickListener mOnPriceItemClickListener;
	/** 1 表示新房，0 表示二手房，-1 表示尚无数据 */
	private int                                        nowBizType        = -1;

	private ArrayList<NewPrice> mNewPriceList = new ArrayList<>();
	private ArrayList<OwnPrice> mOwnPriceList = new ArrayList<>();

	private Context mContext;

	public PlateHousePriceListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list do not
	 * appear until the next update. A null argument makes addAll throw NullPointerException. The
	 * second-hand list is kept but not shown while this type is active.
	 */
	public void updateNewDataList(ArrayList<NewPrice> data) {
		nowBizType = 1;
		mNewPriceList.clear();
		mNewPriceList.addAll(data);
		notifyDataSetChanged();
	}

	public void updateOwnDataList(ArrayList<OwnPrice> data) {
		nowBizType = 0;
		mOwnPriceList.clear();
		mOwnPriceList.addAll(data);
		notifyDataSetChanged();
	}

	public void setOnPriceItemClickListener( PriceListItemView.OnPriceItemClickListener onPriceItemClickListener ) {
		this.mOnPriceItemClickListener = onPriceItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
		// viewType is ignored because every row uses the same item view.
		View itemView = new PriceListItemView(mContext);
		return new ViewHolder(itemView);
	}


	@Override
	public void onBindViewHolder( ViewHolder holder, int position ) {
		holder.updateData(position);
	}

	@Override
	public int getItemCount() {
		// Any type other than 1 or 0, including the initial -1, gives a count of 0.
		int count = 0;
		if(nowBizType == 1){
			count = mNewPriceList.size();
		} else if(nowBizType == 0){
			count = mOwnPriceList.size();
		}
		return count;
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private PriceListItemView mItemView;

		public ViewHolder( View itemView ) {
			super(itemView);
			mItemView = (PriceListItemView)itemView;
		}

		/**
		 * Reads from the list selected by nowBizType, which matches getItemCount, so the position
		 * is always within that list. The divider and click listener are set again on every bind
		 * because item views are recycled.
		 */
		public void updateData(int position){
			mItemView.addDivider(1);
			if(nowBizType == 1){
				NewPrice newPrice = mNewPriceList.get(position);
				mItemView.updateItem(newPrice, position);
			} else if(nowBizType == 0){
				OwnPrice ownPrice = mOwnPriceList.get(position);
				mItemView.updateItem(ownPrice, position);
			}
			mItemView.setOnPriceItemClickListener(mOnPriceItemClickListener);
		}
	}
}
