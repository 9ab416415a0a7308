/*
 * Shared base for adapter delegates. The constructor builds a LayoutInflater from the given
 * context and keeps the click callback, and subclasses use both to create and wire up rows.
 */
package com.solradex.user.business.rss.subscribe.adapterdelegatelib;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class BaseAdapterDelegate<T> implements AdapterDelegate<T> {
    private Context mContext;
    protected LayoutInflater mInflater;
    protected SubscribeCallBack mSubscribeCallBack;

    public BaseAdapterDelegate(Context context, SubscribeCallBack callBack) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSubscribeCallBack = callBack;
    }
}
