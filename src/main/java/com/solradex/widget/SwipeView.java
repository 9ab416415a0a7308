/*
 * Makes a row slide left to reveal a menu, driven by a ViewDragHelper. The helper captures only
 * the first child. Its callbacks clamp the drag, move the second child by the same amount, settle
 * fully open or shut on release, and report progress. updateState uses mOpen to turn positions
 * into one onOpen or onClose per change. onLayout also reads mOpen, so a fresh layout keeps an
 * open row open. computeScroll carries each settle animation forward frame by frame.
 */
package com.solradex.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row that slides left to show its menu: the first child is the content, the second the
 * menu, placed right of it. Released, it opens or closes whole.
 */
public class SwipeView extends FrameLayout {

    public interface OnSwipeStatusChangeListener {
        void onOpen(SwipeView swipeView);

        void onClose(SwipeView swipeView);

        void onSwiping(SwipeView swipeView);
    }

    private final ViewDragHelper mDragHelper;
    private OnSwipeStatusChangeListener mListener;
    /**
     * While true, tryCaptureView refuses every drag.
     */
    private boolean mUnSwip;
    /**
     * The last reported state. It keeps open and close from firing twice in a row.
     */
    private boolean mOpen;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !mUnSwip && child == getContentView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMenuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between fully open and shut. With a menu 200 wide, -250
                // becomes -200 and 30 becomes 0.
                return Math.max(-getMenuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                View menu = getMenuView();
                if (menu != null) {
                    // Shifts the menu by the same delta so it stays against the content's right
                    // edge.
                    menu.offsetLeftAndRight(dx);
                }
                if (mListener != null && left != 0 && left != -getMenuWidth()) {
                    mListener.onSwiping(SwipeView.this);
                }
                updateState(left);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and a rightward one closes. With no velocity, the halfway
                // point decides. Example: menu 200 and content left at -120 opens, since -120 <
                // -100.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -getMenuWidth() / 2);
                mDragHelper.settleCapturedViewAt(open ? -getMenuWidth() : 0, 0);
                invalidate();
            }
        });
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        mListener = listener;
    }

    /** Whether the row stays shut (no swiping). */
    public void setUnSwip(boolean unSwip) {
        mUnSwip = unSwip;
        if (unSwip) {
            close();
        }
    }

    /** Slides the row shut. */
    public void close() {
        View content = getContentView();
        if (content != null && content.getLeft() != 0) {
            // smoothSlideViewTo returns true when an animation starts. The invalidation makes
            // computeScroll run so the animation continues.
            if (mDragHelper.smoothSlideViewTo(content, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // Uses the measured width, so before the first measure pass it is 0 and there is no drag
        // range.
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    private void updateState(int left) {
        // The width check keeps a row with no menu from reporting open when left is 0.
        if (left == -getMenuWidth() && getMenuWidth() > 0 && !mOpen) {
            mOpen = true;
            if (mListener != null) mListener.onOpen(this);
        } else if (left == 0 && mOpen) {
            mOpen = false;
            if (mListener != null) mListener.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getContentView();
        View menu = getMenuView();
        // Positions come from mOpen, so a layout pass puts the content back at fully open or fully
        // shut.
        int contentLeft = content != null && mOpen ? -getMenuWidth() : 0;
        if (content != null) {
            content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        if (menu != null) {
            int menuLeft = contentLeft + (content != null ? content.getMeasuredWidth() : 0);
            menu.layout(menuLeft, 0, menuLeft + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Claims every event so the helper sees the whole gesture once it starts here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
