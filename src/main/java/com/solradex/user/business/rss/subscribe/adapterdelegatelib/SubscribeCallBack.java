/*
 * Single click callback for subscription rows that receives the view, item, position, type and
 * subtype and returns a boolean.
 */
package com.solradex.user.business.rss.subscribe.adapterdelegatelib;

import android.view.View;

import com.solradex.user.business.rss.subscribe.model.base.DisplayableItem;

public interface SubscribeCallBack {
    boolean clickItem(View view, DisplayableItem item, int position, int type, int subtype);
}
