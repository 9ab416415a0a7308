/*
 * Delegate for the tip big-picture layout. isForViewType always returns false, so it claims no
 * position. Its holder inflates item_subscribe_tip_big_pic, and binding sets nothing on it.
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
import com.solradex.user.business.rss.subscribe.model.base.DisplayableItem;

import java.util.List;

/**
 * 描述：提示帖图的
 */

public class SubscribeTipBigPic extends BaseAdapterDelegate<List<DisplayableItem>> {
    public SubscribeTipBigPic(Context context, SubscribeCallBack subscribeCallBack) {
        super(context, subscribeCallBack);
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // False for every position, so no item type ever selects this delegate.
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot false lets the RecyclerView attach the view while parent supplies layout
        // params.
        return new TipBigPicHolder(mInflater.inflate(R.layout.item_subscribe_tip_big_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    /**
     * Wraps the item view only, with no child lookups.
     */
    static class TipBigPicHolder extends RecyclerView.ViewHolder {
        public TipBigPicHolder(View itemView) {
            super(itemView);
        }
    }
}
