/*
 * Draws a copy of the current section row over the top of the list. The scroll listener installed
 * in the constructor first forwards each event to the caller's listener, then runs
 * updatePinnedView. That method finds the section, builds and measures a header view from the
 * adapter, and works out a push-up offset. dispatchDraw then paints that view over the children.
 * mPinnedView, mPinnedPosition and mPinnedOffset are the state the two share, and setAdapter
 * resets it.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose section rows (the view types the adapter marks as pinned) stay at the top while
 * their section scrolls; the next section row pushes the pinned one away.
 */
public class PinnedSectionListView extends ListView {

    /** Adapter of a PinnedSectionListView: says which view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * A view made by the adapter but never added as a child. While it is null, nothing is drawn
     * over the list.
     */
    private View mPinnedView;
    /**
     * Adapter position of the row mPinnedView was built from, or -1. It lets the view be reused
     * while the same section stays pinned.
     */
    private int mPinnedPosition = -1;
    private int mPinnedOffset;
    private OnScrollListener mOuterScrollListener;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Goes to the superclass directly, because this class's setOnScrollListener only stores
        // the caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinnedView(firstVisibleItem, visibleItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Clearing both fields makes the next scroll build the header from the new adapter instead
        // of reusing a view from the old one.
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        // Adapters without the interface, and positions outside 0 to count minus 1, count as
        // ordinary rows. This lets the backward search end at -1.
        if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        if (getAdapter() == null || visibleItemCount == 0) {
            mPinnedView = null;
            return;
        }
        int section = firstVisibleItem;
        // Walks up from the first visible row to the nearest section row. For example, first
        // visible 7 with sections at 0 and 5 gives 5.
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        View first = getChildAt(0);
        // If the first visible row is itself the section row and its top is at or below the
        // padding, the real row already shows in full.
        if (section < 0 || (section == firstVisibleItem && first != null && first.getTop() >= getPaddingTop())) {
            // No section above, or its row is fully in view: nothing to pin.
            mPinnedView = null;
            mPinnedPosition = -1;
            invalidate();
            return;
        }
        // A new view is built only when the section changes or the view was dropped.
        if (section != mPinnedPosition || mPinnedView == null) {
            mPinnedView = getAdapter().getView(section, null, this);
            // Width is fixed to the list's inner width and height is left free, so the header
            // takes its natural height. Laying it out at 0,0 is enough because dispatchDraw
            // translates the canvas.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mPinnedView.measure(widthSpec, heightSpec);
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
            mPinnedPosition = section;
        }
        mPinnedOffset = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            if (isPinned(firstVisibleItem + i)) {
                View next = getChildAt(i);
                int bottom = mPinnedView.getHeight() + getPaddingTop();
                if (next != null && next.getTop() < bottom) {
                    // Example: header 40 high, top padding 0, next section row's top at 25. The
                    // offset is -15, so the header's bottom meets the incoming row.
                    mPinnedOffset = next.getTop() - bottom;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the header lies on top of them. The clip keeps it inside its
        // own bounds while it slides up.
        super.dispatchDraw(canvas);
        if (mPinnedView != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
            canvas.clipRect(0, 0, mPinnedView.getWidth(), mPinnedView.getHeight());
            drawChild(canvas, mPinnedView, getDrawingTime());
            canvas.restoreToCount(save);
        }
    }
}
