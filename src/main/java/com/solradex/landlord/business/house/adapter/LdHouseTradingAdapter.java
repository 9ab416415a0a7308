/*
 * Fills trading house rows and lets each row expand or collapse a list of transaction messages
 * drawn from LdHouseTradingMsgAdapter views. Expanded state is kept per position in mState because
 * holders are recycled. itemClick records each toggle, and initView reapplies the state on every
 * bind. Rows whose transaction list is null or empty hide the container and stop responding to
 * taps on the info area.
 */
package com.solradex.landlord.business.house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solradex.base.common.LFApplication;
import com.solradex.landlord.business.house.trading.LdHouseTradingMsgAdapter;
import com.solradex.landlord.model.HouseSellDetailInfoModel;
import com.solradex.landlord.model.LdTradingMsgModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.galleryview.LdImageLoaderConfig;

import java.util.HashMap;
import java.util.Map;

public class LdHouseTradingAdapter extends LdHouseBaseAdapter {
    /**
     * Maps position to expanded. A missing entry means the row was never toggled, and initView
     * treats that as expanded.
     */
    private Map<Integer,Boolean> mState = new HashMap<>();

    @Override
    protected void toSellHouseClick(int position) {

    }

    @Override
    protected void itemClick(LinearLayout bar, int position) {
        // isShown is also false when an ancestor is hidden, so the first tap on such a row expands
        // it.
        if (bar.isShown()) {
            bar.setVisibility(View.GONE);
            // The state is recorded alongside the visibility change so the same position is
            // restored when it is bound again.
            mState.put(position,false);
        } else {
            mState.put(position,true);
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(ViewHolder holder, int position) {
        HouseSellDetailInfoModel entity = mDatas.get(position);
        if (entity.getHeadImageUrl() != null && entity.getHeadImageUrl().length() > 0) {
            holder.mHousePhoto.setVisibility(View.VISIBLE);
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
        holder.mHouseType.setText(entity.getBedroomSum() + "室" + entity.getLivingRoomSum() + "厅" + entity.getWcSum() + "位 | " + entity.getSpaceArea() + "㎡");
        if (entity.getSellPrice() != null) {
            holder.mHousePrice.setText(entity.getSellPrice().toString());
        } else {
            holder.mHousePrice.setText("");
        }

        LdHouseTradingMsgAdapter ldHouseTradingMsgAdapter;
        // An empty list lands here and a null list lands in the final branch. Both collapse the
        // details and make the info area unclickable.
        if (entity.getTransactionInfo() != null && entity.getTransactionInfo().size() == 0) {
            holder.mHouseTradingLayout.setVisibility(View.GONE);
            holder.layoutVisGon.setClickable(false);
        } else if (entity.getTransactionInfo() != null && entity.getTransactionInfo().size() > 0){

            // Three cases: true shows the details, false hides them, and no entry defaults to
            // shown.
            if (mState.get(position)!=null&&mState.get(position)) {
                holder.mHouseTradingLayout.setVisibility(View.VISIBLE);
            }else if(mState.get(position)!=null&&!mState.get(position)){
                holder.mHouseTradingLayout.setVisibility(View.GONE);
            }else {
                holder.mHouseTradingLayout.setVisibility(View.VISIBLE);
            }
            holder.layoutVisGon.setClickable(true);
            // A new message adapter is built on every bind. The container is cleared first so that
            // rebinding a recycled holder does not append duplicate message views.
            ldHouseTradingMsgAdapter = new LdHouseTradingMsgAdapter(entity.getTransactionInfo(), entity.getTransactionType());
            holder.mHouseTradingLayout.removeAllViews();
            for (int i = 0; i < entity.getTransactionInfo().size(); i++) {
                RelativeLayout.LayoutParams params;
                if (((LdTradingMsgModel) entity.getTransactionInfo().get(i)).info != null) {
                    // Height in dp is 84 plus 14 for every full 15 characters of info, using
                    // integer division. For example, 40 characters gives 40 / 15 = 2, so 84 + 28 =
                    // 112 dp.
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(LFApplication.getInstance(), 6 * 14 + ((LdTradingMsgModel) entity.getTransactionInfo().get(i)).info.length() / 15 * 14));
                } else {
                    // Entries with no info text get a fixed 58 dp height.
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(LFApplication.getInstance(), 58));
                }
                if (i > 1) {
                    ldHouseTradingMsgAdapter.getView(i, null, null).setLayoutParams(params);
                }
                holder.mHouseTradingLayout.addView(ldHouseTradingMsgAdapter.getView(i, null, null), params);
            }
        } else {
            holder.mHouseTradingLayout.setVisibility(View.GONE);
            holder.layoutVisGon.setClickable(false);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 13 dp at density 1.5
     * gives 19.5 + 0.5 = 20 px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
