/*
 * Fixes the item type of the shared subscription adapter to the estate model; creating, binding
 * and counting rows are all inherited.
 */
package com.solradex.user.business.rss.adapter;

import android.content.Context;

import com.solradex.user.business.rss.model.MyRSSEstateItemModel;

import java.util.List;

/**
 * The rows of the estate subscriptions.
 */
public class MyRSSEstateAdapter extends MyRSSItemAdapter<MyRSSEstateItemModel> {

    public MyRSSEstateAdapter(Context context, List<MyRSSEstateItemModel> listData) {
        super(context, listData);
    }
}
