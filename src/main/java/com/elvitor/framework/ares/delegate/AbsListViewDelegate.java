/*
 * Wraps an adapter view's original item-click and long-click listeners. Each callback first
 * forwards to the wrapped listener and then reports the parent adapter view to ClickEventHandler.
 * An event is reported only when a matching original listener exists.
 */
package com.elvitor.framework.ares.delegate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;

import com.elvitor.framework.ares.analytics.ClickEventHandler;

/**
 * 单击事件代理
 * 将所有AbsListView的事件统一代理到这个类中处理
 */
public class AbsListViewDelegate implements OnItemClickListener, OnItemLongClickListener {
    private Object target;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public AbsListViewDelegate(Object target, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        this.target = target;
        this.onItemClickListener = onItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without an original listener the click is neither handled nor reported.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view, position, id);
            ClickEventHandler.onClickListener(parent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts at false, meaning not consumed, so a long press with no wrapped listener is
        // treated as unhandled by the framework.
        boolean ret = false;
        if (onItemLongClickListener != null) {
            ret = onItemLongClickListener.onItemLongClick(parent, view, position, id);
            // Reports the parent adapter view, not the pressed item view, and only after the
            // wrapped listener has returned its result.
            ClickEventHandler.onClickListener(parent);
        }
        return ret;
    }
}
