/*
 * setAdapter moves the data observer from the old adapter to the new one and rebuilds the rows.
 * fillRows removes all children and asks the adapter for each row with no view to reuse. It also
 * attaches a click listener that reports the row, its position and the adapter's id for it. Any
 * data change, or a new click listener, rebuilds every row.
 */
package com.solradex.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Vertical linear layout that shows every row of a list adapter (no scrolling, no recycling),
 * for short lists inside a scrolling page. It redraws when the adapter's data change.
 */
public class LFLinearListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(LFLinearListView parent, View view, int position, long id);
    }

    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Both change and invalidation rebuild all rows; there is no partial update.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public LFLinearListView(Context context) {
        this(context, null);
    }

    public LFLinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this view; this works
        // because the same observer object is registered every time.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fillRows();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebuilds because click listeners are attached only while rows are made; after setting
        // null, the rows come back without listeners.
        fillRows();
    }

    private void fillRows() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // With no view to reuse, every rebuild creates fresh rows, so the cost grows with the
            // row count.
            final View row = mAdapter.getView(i, null, this);
            if (mOnItemClickListener != null) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener and the adapter are read when the click happens, not when
                        // the row was made.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(LFLinearListView.this, row, position, mAdapter.getItemId(position));
                        }
                    }
                });
            }
            addView(row);
        }
    }
}
