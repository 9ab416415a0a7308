/*
 * Delegate for rows whose item is a DisplayHouse. It inflates item_subscribe_house into a
 * HouseHolder. Binding casts the holder and the item but sets no view content yet.
 */
package com.solradex.user.business.rss.subscribe.adapterbusiness;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.user.R;
import com.solradex.user.business.rss.subscribe.adapterdelegatelib.BaseAdapterDelegate;
import com.solradex.user.business.rss.subscribe.adapterdelegatelib.SubscribeCallBack;
import com.solradex.user.business.rss.subscribe.model.base.DisplayHouse;
import com.solradex.user.business.rss.subscribe.model.base.DisplayableItem;

import java.util.List;

/**
 * 描述：更新的楼盘处理
 */

public class SubscribeHouseAdapter extends BaseAdapterDelegate<List<DisplayableItem>> {


    public SubscribeHouseAdapter(Context context, SubscribeCallBack subscribeCallBack) {
        super(context, subscribeCallBack);
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // instanceof is false for a null entry, so null items are never claimed here.
        return items.get(position) instanceof DisplayHouse;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot false: the RecyclerView attaches the view, while parent supplies layout
        // params.
        return new HouseHolder(mInflater.inflate(R.layout.item_subscribe_house, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Both casts rely on being called only for positions where isForViewType returned true;
        // otherwise they throw ClassCastException.
        HouseHolder holder1 = (HouseHolder) holder;
        DisplayHouse displayHouse = (DisplayHouse) items.get(position);

    }

    /**
     * Holds just the item view; no child views are looked up.
     */
    static class HouseHolder extends RecyclerView.ViewHolder{
        public HouseHolder(View itemView) {
            super(itemView);
        }
    }
}
