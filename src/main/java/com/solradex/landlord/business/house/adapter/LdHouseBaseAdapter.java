/*
 * Shared RecyclerView adapter for house rows, holding HouseSellDetailInfoModel items on top of
 * BottomRefreshRecyclerAdapter. It inflates the same row layout for every view type and records
 * the bound position in each ViewHolder. Filling rows and handling taps are left to subclasses
 * through initView, itemClick and toSellHouseClick. The holder's click listeners read the position
 * field at tap time, so they report the position from the holder's latest bind.
 */
package com.solradex.landlord.business.house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.model.HouseSellDetailInfoModel;
import com.solradex.widget.galleryview.LdLoadProgressImageView;
import com.solradex.widget.recycleview.BottomRefreshRecyclerAdapter;

public abstract class LdHouseBaseAdapter extends BottomRefreshRecyclerAdapter<HouseSellDetailInfoModel,LdHouseBaseAdapter.ViewHolder> {
    /**
     * The shown subclasses choose the refresh image-load listener when this equals 1 and the
     * normal list listener for any other value.
     */
    public int mRefreshType = 0;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ld_item_housetrading_layout, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored before initView so that the listeners created once in the constructor report this
        // row's current position, not the one the holder was first bound to.
        holder.position = position;
        initView(holder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LdLoadProgressImageView mHousePhoto;
        TextView mHouseEstateName;
        TextView mHouseType;
        LinearLayout mHouseTradingLayout;
        TextView mHousePrice;
        TextView mHouseAddress;
        TextView mHouseSell;
        RelativeLayout layoutVisGon;
        /**
         * Written on every bind and read by both click listeners; holds 0 until the first bind.
         */
        int position;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            mHousePhoto = (LdLoadProgressImageView) itemLayoutView.findViewById(R.id.ld_housetrading_houseImg);
            mHouseEstateName = (TextView) itemLayoutView.findViewById(R.id.ld_housetrading_estatename_tv);
            mHouseType = (TextView) itemLayoutView.findViewById(R.id.ld_housetrading_housetype_tv);
            mHouseTradingLayout = (LinearLayout) itemLayoutView.findViewById(R.id.ld_housetrading_layout);
            mHousePrice = (TextView) itemLayoutView.findViewById(R.id.ld_housetrading_sellprice_tv);
            // itemView is the same view passed to super, so this lookup matches the others.
            mHouseAddress = (TextView) itemView.findViewById(R.id.ld_housetrading_houseadress_tv);
            mHouseSell = (TextView) itemLayoutView.findViewById(R.id.ld_sellhouse_tv);
            layoutVisGon = (RelativeLayout) itemLayoutView.findViewById(R.id.ld_housetrading_houseinfo_layout);
            // A tap on the info area hands the trading-details container to the subclass along
            // with the row position.
            layoutVisGon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(mHouseTradingLayout, position);
                }
            });
            // A tap on the sell label reports only the row position.
            mHouseSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSellHouseClick(position);
                }
            });
        }
    }

    protected abstract void initView(ViewHolder holder, int position);

    protected abstract void itemClick(LinearLayout bar, int position);

    protected abstract void toSellHouseClick(int position);
    /**
     * Takes effect only for rows bound after the call. Rows already on screen keep the listener
     * they loaded with.
     */
    public void setmRefreshType(int mRefreshType) {
        this.mRefreshType = mRefreshType;
    }
}
