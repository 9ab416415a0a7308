/*
 * Feeds a RecyclerView with either new-house or owned-house price rows, never both at once. Each
 * update method switches nowBizType to its own type, replaces that list and refreshes.
 * getItemCount and ViewHolder.updateData then read only the list matching nowBizType. Before any
 * update nowBizType is -1, so the count is 0 and nothing is bound. Every row is a
 * PriceListItemView that is handed the adapter's current click listener on each bind.
 */
package com.solradex.user.business.home.price.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.business.home.price.PriceListArg;
import com.solradex.user.business.home.price.model.NewPrice;
import com.solradex.user.business.home.price.model.OwnPrice;
import com.solradex.user.business.home.price.view.PriceListItemView;

import java.util.ArrayList;

public class PlateHousePriceListAdapter extends RecyclerView.Adapter<PlateHousePriceListAdapter.ViewHolder> {

    /**
     * -1 means no data has been loaded yet; it matches neither type, so every branch on it is
     * skipped.
     */
    private int                                nowBizType        = -1;
    private Context                            mContext;
    /**
     * After a switch, the list not in use keeps its old contents but is ignored until its update
     * method is called again.
     */
    private ArrayList<NewPrice>                mNewPriceList     = new ArrayList<>();
    private ArrayList<OwnPrice>                mOwnPriceList     = new ArrayList<>();
    private PriceListItemView.OnPriceItemClickListener mOnPriceItemClickListener;

    public PlateHousePriceListAdapter(Context cxt) {
        mContext = cxt;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument makes addAll throw.
     */
    public void updateNewDataList(ArrayList<NewPrice> newPriceArrayList) {
        nowBizType = PriceListArg.TYPE_NEW;
        mNewPriceList.clear();
        mNewPriceList.addAll(newPriceArrayList);
        notifyDataSetChanged();
    }

    public void updateOwnDataList(ArrayList<OwnPrice> ownPriceArrayList) {
        nowBizType = PriceListArg.TYPE_OWN;
        mOwnPriceList.clear();
        mOwnPriceList.addAll(ownPriceArrayList);
        notifyDataSetChanged();
    }

    public void setOnPriceItemClickListener(PriceListItemView.OnPriceItemClickListener listener) {
        mOnPriceItemClickListener = listener;
    }

    /**
     * There is only one view type, and each row view is built in code with the adapter's context.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PriceListItemView view = new PriceListItemView(mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateData(position);
    }

    /**
     * For example, after updateOwnDataList with 5 items the count is 5, even if the new-house list
     * still holds 8.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (nowBizType == PriceListArg.TYPE_NEW) {
            count = mNewPriceList.size();
        } else if (nowBizType == PriceListArg.TYPE_OWN) {
            count = mOwnPriceList.size();
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PriceListItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (PriceListItemView) itemView;
        }

        public void updateData(int position) {
            // Runs on every bind because row views are recycled between positions.
            mItemView.addDivider(1);
            if (nowBizType == PriceListArg.TYPE_NEW) {
                NewPrice _newPrice = mNewPriceList.get(position);
                mItemView.updateItem(_newPrice,position);
            } else if (nowBizType == PriceListArg.TYPE_OWN) {
                OwnPrice _ownPrice = mOwnPriceList.get(position);
                mItemView.updateItem(_ownPrice,position);
            }
            // Set again on each bind so that a recycled view carries the current listener,
            // including one set after the view was created.
            mItemView.setOnPriceItemClickListener(mOnPriceItemClickListener);
        }
    }
}
