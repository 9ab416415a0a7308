/*
 * Fixes the item type of the shared subscription adapter to the area model; creating, binding and
 * counting rows are all inherited.
 */
package com.solradex.user.business.rss.adapter;

import android.content.Context;

import com.solradex.user.business.rss.model.MyRSSAreaItemModel;

import java.util.List;

/**
 * The rows of the area subscriptions.
 */
public class MyRSSAreaAdapter extends MyRSSItemAdapter<MyRSSAreaItemModel> {

    public MyRSSAreaAdapter(Context context, List<MyRSSAreaItemModel> listData) {
        super(context, listData);
    }
}
