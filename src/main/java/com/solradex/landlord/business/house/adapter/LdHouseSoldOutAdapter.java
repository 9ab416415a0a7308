/*
 * Fills sold-out house rows and forwards row taps and sell-label taps to listeners registered
 * through its two setters. Each row shows the photo, estate name, address, room layout and price.
 * The trading-details container is always hidden.
 */
package com.solradex.landlord.business.house.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.solradex.landlord.model.HouseSellDetailInfoModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.galleryview.LdImageLoaderConfig;

public class LdHouseSoldOutAdapter extends LdHouseBaseAdapter {
    private OnItemClickListener onItemClickListener;
    private OnSellHouseBtnClickListener onSellHouseBtnClickListener;

    @Override
    protected void toSellHouseClick(int position) {
        // setOnSellHouseBtnClickListener must be called before any sell tap, or this throws a
        // NullPointerException.
        this.onSellHouseBtnClickListener.onSellHouseBtnClick(position);
    }

    @Override
    protected void itemClick(LinearLayout bar, int position) {
        // Same precondition applies: setOnItemClickListener must run before the first row tap. The
        // container argument is not used here.
        this.onItemClickListener.onItemClick(position);
    }

    @Override
    protected void initView(ViewHolder holder, int position) {
        HouseSellDetailInfoModel entity = mDatas.get(position);
        // A null or empty image URL hides the photo instead of loading it.
        if (entity.getHeadImageUrl() != null && entity.getHeadImageUrl().length() > 0) {
            holder.mHousePhoto.setVisibility(View.VISIBLE);
            // The progress height is set again on each bind because a recycled holder may have
            // been hidden by the previous row.
            holder.mHousePhoto.setProgressHeight(10);
            if (mRefreshType == 1) {
                LFImageLoaderOps.displayPic(entity.getHeadImageUrl(), holder.mHousePhoto, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.listRefreshImageLoadingLinstener);
            } else {
                LFImageLoaderOps.displayPic(entity.getHeadImageUrl(), holder.mHousePhoto, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.listImg_load_listener);
            }
        } else {
            holder.mHousePhoto.setVisibility(View.GONE);
        }
        holder.mHouseEstateName.setText(entity.getEstateName());
        holder.mHouseAddress.setText(entity.getBuildingName() + entity.getRoom());
        // For example, counts 3, 2 and 1 with area 89 produce "3室2厅1位 | 89㎡".
        holder.mHouseType.setText(entity.getBedroomSum() + "室" + entity.getLivingRoomSum() + "厅" + entity.getWcSum() + "位 | " + entity.getSpaceArea() + "㎡");
        // Clearing the text when there is no price keeps a recycled row from showing the previous
        // row's price.
        if (entity.getSellPrice() != null) {
            holder.mHousePrice.setText(entity.getSellPrice().toString());
        } else {
            holder.mHousePrice.setText("");
        }
        // Sold-out rows never expand, so a tap on the info area only reports the position.
        holder.mHouseTradingLayout.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSellHouseBtnClickListener(OnSellHouseBtnClickListener onSellHouseBtnClickListener) {
        this.onSellHouseBtnClickListener = onSellHouseBtnClickListener;
    }

    /**
     * Package-private, so only code in this package can implement it and register it through the
     * setter.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    interface OnSellHouseBtnClickListener {
        void onSellHouseBtnClick(int position);
    }
}
