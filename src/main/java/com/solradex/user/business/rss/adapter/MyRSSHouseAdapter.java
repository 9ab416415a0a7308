/*
 * Fixes the item type of the shared subscription adapter to the house model; creating, binding and
 * counting rows are all inherited.
 */
package com.solradex.user.business.rss.adapter;

import android.content.Context;

import com.solradex.user.business.rss.model.MyRSSHouseItemModel;

import java.util.List;

/**
 * The rows of the house subscriptions.
 */
public class MyRSSHouseAdapter extends MyRSSItemAdapter<MyRSSHouseItemModel> {

    public MyRSSHouseAdapter(Context context, List<MyRSSHouseItemModel> listData) {
        super(context, listData);
    }
}
