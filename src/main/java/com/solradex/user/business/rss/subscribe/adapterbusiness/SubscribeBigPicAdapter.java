/*
 * Delegate for the big-picture layout. isForViewType always returns false, so it claims no
 * position. Its holder inflates item_subscribe_big_pic, and binding leaves the view as inflated.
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
 * 描述：正常项处理
 */

public class SubscribeBigPicAdapter extends BaseAdapterDelegate<List<DisplayableItem>> {
    public SubscribeBigPicAdapter(Context context, SubscribeCallBack subscribeCallBack) {
        super(context, subscribeCallBack);
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Returning false for every position means this delegate is never matched by item type.
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching to the RecyclerView.
        return new BigPicHolder(mInflater.inflate(R.layout.item_subscribe_big_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    /**
     * Keeps only the item view and looks up no children.
     */
    static class BigPicHolder extends RecyclerView.ViewHolder{
        public BigPicHolder(View itemView) {
            super(itemView);
        }
    }
}
