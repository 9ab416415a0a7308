/*
 * Draggable sheet that moves by scrolling its own content: the offset is minus scrollY, so
 * scrollTo(0, -offset) puts the top that far down. Each gesture is first judged in
 * onInterceptTouchEvent, which decides whether the sheet or its children get it. Once the sheet
 * has it, onTouchEvent moves the sheet within its bounds, and on release settle picks a resting
 * offset. Every move to a resting place goes through scrollToOffset and the mScrollStep loop,
 * which sets the status when the Scroller finishes. All three offsets start at 0 until the caller
 * sets them.
 */
package com.solradex.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Sheet over a page that rests in three places: CLOSED (pulled up to the min offset, showing its
 * content whole), OPENED (down at the max offset, a preview) and EXIT (the exit offset, off the
 * screen). Offsets are the distance of its top below its own position, in pixels. It can be
 * dragged between them and settles on the nearest one; while CLOSED, its ContentScrollView
 * scrolls and the sheet moves only when that content is at its top.
 */
public class ScrollDownLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** currentProgress: 0 when closed, 1 when opened (and beyond); topMargin: the offset. */
        void onScrollProgressChanged(float currentProgress, int topMargin);

        void onScrollFinished(Status currentStatus);

        /** The content (ContentScrollView) scrolled. */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private static final int SCROLL_DURATION = 300;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private OnScrollChangedListener mListener;
    /**
     * Starts as OPENED; it changes only in setToExit or at the end of an animated scroll, never
     * during a drag.
     */
    private Status mCurrentStatus = Status.OPENED;
    private int mMinOffset;
    private int mMaxOffset;
    private int mExitOffset;
    private boolean mEnable = true;
    /**
     * Without exit support, drags stop at the max offset and settle never chooses EXIT.
     */
    private boolean mSupportExit;
    private boolean mAllowHorizontalScroll;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * True once the current gesture belongs to the sheet; until then onTouchEvent passes events to
     * the base class.
     */
    private boolean mDragging;
    /**
     * Marks a scroll started by scrollToOffset, so mScrollStep reports its end exactly once.
     */
    private boolean mScrolling;

    public ScrollDownLayout(Context context) {
        this(context, null);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        mSupportExit = supportExit;
    }

    /** When set, sideways gestures are left to the children (picture pagers). */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        mAllowHorizontalScroll = allowHorizontalScroll;
    }

    /** Whether the user can drag the sheet. */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public Status getCurrentStatus() {
        return mCurrentStatus;
    }

    public boolean isClosed() {
        return mCurrentStatus == Status.CLOSED;
    }

    /** Puts the sheet off the screen at once. */
    public void setToExit() {
        mScroller.forceFinished(true);
        // The scroll is minus the offset, so an exit offset of 1500 puts scrollY at -1500 and the
        // content 1500 px lower.
        scrollTo(0, -mExitOffset);
        mCurrentStatus = Status.EXIT;
        // Progress is clamped, so listeners get 1 here when the exit offset lies beyond the max
        // offset.
        notifyProgress();
    }

    /**
     * These animate from wherever the sheet is; each one only chooses the target offset.
     */
    public void scrollExitToOpen() {
        scrollToOffset(mMaxOffset);
    }

    public void scrollOpenToClose() {
        scrollToOffset(mMinOffset);
    }

    public void scrollOpenToExit() {
        scrollToOffset(mExitOffset);
    }

    public void scrollCloseToExit() {
        scrollToOffset(mExitOffset);
    }

    private int getOffset() {
        return -getScrollY();
    }

    private void scrollToOffset(int offset) {
        mScroller.forceFinished(true);
        int start = getScrollY();
        // The Scroller works in scroll units: going from scrollY 0 to offset 400 gives a delta of
        // -400, ending at scrollY -400.
        mScroller.startScroll(0, start, 0, -offset - start, SCROLL_DURATION);
        // Set before the first step, so the finish branch runs once the Scroller is done.
        mScrolling = true;
        // Removing the step first keeps a single loop running, so a new target replaces the old
        // scroll instead of running alongside it.
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
    }

    /**
     * One frame of a scroll to a resting place, run by the frame clock (not by drawing): moves on,
     * or at the end tells where the sheet rests.
     */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(0, mScroller.getCurrY());
                notifyProgress();
                postOnAnimation(this);
            } else if (mScrolling) {
                mScrolling = false;
                int offset = getOffset();
                // The status comes from the exact end offset, and anything other than min or exit
                // counts as OPENED; if min and exit are equal, CLOSED wins.
                if (offset == mMinOffset) {
                    mCurrentStatus = Status.CLOSED;
                } else if (offset == mExitOffset) {
                    mCurrentStatus = Status.EXIT;
                } else {
                    mCurrentStatus = Status.OPENED;
                }
                if (mListener != null) {
                    mListener.onScrollFinished(mCurrentStatus);
                }
            }
        }
    };

    private void notifyProgress() {
        if (mListener == null) {
            return;
        }
        int range = mMaxOffset - mMinOffset;
        // Progress is 0 at min and 1 at max: with min 0 and max 800, offset 200 gives 0.25, and
        // offsets past max clamp to 1. When min equals max it is always 1.
        float progress = range == 0 ? 1f : (getOffset() - mMinOffset) / (float) range;
        progress = Math.max(0f, Math.min(1f, progress));
        mListener.onScrollProgressChanged(progress, getOffset());
    }

    /**
     * Package-level hook for ContentScrollView; it only forwards the content's scroll to the
     * listener.
     */
    void onContentScrollChanged(int l, int t, int oldl, int oldt) {
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** Whether the content under the sheet can still scroll up (it is not at its top). */
    private boolean contentCanScrollUp() {
        ContentScrollView content = findContent(this);
        // Depth-first search for the first ContentScrollView under the sheet; with none found, the
        // content counts as being at its top.
        return content != null && content.canScrollVertically(-1);
    }

    private ContentScrollView findContent(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ContentScrollView) {
                return (ContentScrollView) child;
            }
            if (child instanceof ViewGroup) {
                ContentScrollView found = findContent((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or at EXIT the sheet never takes a gesture, so the children get every
        // touch.
        if (!mEnable || mCurrentStatus == Status.EXIT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down is only recorded and never taken, so the children still receive it.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Moves within the touch slop are left to the children, and so are mostly sideways
                // ones when horizontal scroll is allowed: with a slop of 16, a 10 px move down
                // stays with the children.
                if (Math.abs(dy) < mTouchSlop || (mAllowHorizontalScroll && Math.abs(dx) > Math.abs(dy))) {
                    break;
                }
                if (mCurrentStatus == Status.CLOSED) {
                    // Closed: the content scrolls; only a pull down from its top moves the sheet.
                    mDragging = dy > 0 && !contentCanScrollUp();
                } else {
                    // Outside CLOSED, any vertical move past the slop, up or down, is taken.
                    mDragging = true;
                }
                // Later drag deltas count from here, so the slop distance already travelled does
                // not make the sheet jump.
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // A drag can go down to the exit offset when exit is supported, and otherwise only
                // to the max offset.
                int lowest = mSupportExit ? mExitOffset : mMaxOffset;
                // Adds the finger's movement since the last event: at offset 300, a finger moving
                // 20 px down gives 320, which is then clamped to [min, lowest].
                int offset = (int) (getOffset() + ev.getY() - mLastY);
                offset = Math.max(mMinOffset, Math.min(offset, lowest));
                scrollTo(0, -offset);
                mLastY = ev.getY();
                notifyProgress();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A release always settles, even if the sheet did not move; the status is set when
                // that scroll ends.
                settle();
                return true;
        }
        // Other actions are consumed while dragging so that they do not reach the base class.
        return true;
    }

    /** Moves on to the nearest resting place. */
    private void settle() {
        int offset = getOffset();
        // Closes above the midpoint of min and max: with min 0 and max 800, the sheet closes below
        // offset 400.
        if (offset < (mMinOffset + mMaxOffset) / 2) {
            scrollToOffset(mMinOffset);
        } else if (mSupportExit && offset > mMaxOffset + (mExitOffset - mMaxOffset) / 3) {
            scrollToOffset(mExitOffset);
        } else {
            scrollToOffset(mMaxOffset);
        }
    }
}
