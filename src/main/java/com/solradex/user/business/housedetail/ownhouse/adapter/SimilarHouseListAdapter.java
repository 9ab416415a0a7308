/*
 * RecyclerView adapter that shows similar houses as OwnedHouseListItemView items. A click on an
 * item records an analytics click event and then starts HouseDetailActivity with that house's id
 * and system house type. updateListView replaces the whole content and redraws.
 */
package com.solradex.user.business.housedetail.ownhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.net.business.model.HouseItem;
import com.solradex.user.business.baseadapter.OwnedHouseListItemView;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SimilarHouseListAdapter extends RecyclerView.Adapter<SimilarHouseListAdapter.ViewHolder> {
    private List<HouseItem> mListData = new ArrayList<>();
    private Context mContext;

    public SimilarHouseListAdapter(Context context) {
        mContext = context;
    }

    public void updateListView(List<HouseItem> list) {
        // The list is cleared first, and addAll throws on a null argument, so a null list leaves
        // the adapter empty and raises a NullPointerException.
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is built in code without layout params, and viewType is ignored because
        // every row uses the same view class.
        View view = new OwnedHouseListItemView(mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItemView.update(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // The condition gives the same result as the list size, because an empty list yields 0
        // either way.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        OwnedHouseListItemView mItemView;
        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (OwnedHouseListItemView) itemView;

            // The listener is registered once, when the holder is created. The house it acts on
            // comes from the view's callback argument, not from a position captured here.
            mItemView.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
                @Override
                public void onClick(HouseItem model, ImageView mHousePicImg) {
                    super.onClick(model, mHousePicImg);

                    // The event records the house id, system house type and top-house flag as
                    // strings, before the detail screen is opened.
                    AnalyticsOps.addClickEvent(mItemView, EventName._206_SecondHouse, String.valueOf(model.getHouseId()), String.valueOf(model.getSystemHouseType()), String.valueOf(model.getIsTopHouse()));

                    Intent intent = new Intent(mContext, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The id and type travel under these literal extra keys; renaming them changes
                    // what the started activity receives.
                    bundle.putLong("key_house_id", model.getHouseId());
                    bundle.putInt("system_house_type", model.getSystemHouseType());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
