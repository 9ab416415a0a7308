/*
 * Draws the texts of the items around mCurrentItem in fixed 40dp rows, shifted by mOffset, with
 * the current row highlighted between two lines. Touch moves feed scrollBy, which accumulates the
 * pixel offset and turns each whole row passed into a setCurrentItem call. On release a Scroller
 * fling starts, its end rounded to a row boundary, and computeScroll replays it through scrollBy
 * frame by frame. mOffset and mCurrentItem together are the position; setCurrentItem notifies the
 * listeners.
 */
package com.solradex.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.solradex.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows a few items of its adapter around the current one (in the middle, between
 * two lines); dragging or flinging it changes the current item, which then stops on an item.
 */
public class WheelView extends View {

    /**
     * The measured height asks for five rows: 5 × 40dp plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFFAAAAAA;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private AbstractWheelTextAdapter mViewAdapter;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private int mCurrentItem;
    /** Drag offset of the items, in pixels (positive: items moved down). */
    private int mOffset;
    /**
     * Row height in pixels, 40dp; at density 3 that is 120 px.
     */
    private final int mItemHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    /**
     * Scroller position already applied by computeScroll; each frame applies only the change
     * since.
     */
    private int mLastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mLinePaint.setColor(COLOR_LINE);
        mScroller = new Scroller(context);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        mOffset = 0;
        // Otherwise a running fling would keep scrolling through the new items.
        mScroller.forceFinished(true);
        int count = getItemsCount();
        // Keeps the current item inside the new items without notifying listeners; with no items
        // it becomes 0.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            mCurrentItem = 0;
            return;
        }
        // Out-of-range indexes are clamped; 12 with 10 items becomes 9.
        index = Math.max(0, Math.min(index, count - 1));
        // Any drag offset is dropped; scrollBy saves and restores it around this call.
        mOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Iterates a copy, so a listener may add listeners while being notified.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours an exact or at-most height from the parent; otherwise the wheel asks
        // for five rows.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mViewAdapter == null) {
            return;
        }
        int count = getItemsCount();
        // Rows drawn on each side: enough to fill half the height, plus two for rows sliding in. A
        // height of 600 px with 120 px rows gives 600 / 120 / 2 + 2 = 4.
        int range = getHeight() / mItemHeight / 2 + 2;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Offset from a row's center to the text baseline, so the glyphs sit centered on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = mCurrentItem - range; i <= mCurrentItem + range; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            CharSequence text = mViewAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            float y = centerY + (i - mCurrentItem) * mItemHeight + mOffset;
            // Only the row within half a row of the center gets the dark color, so during a drag
            // the highlight moves with the rows.
            mTextPaint.setColor(Math.abs(y - centerY) < mItemHeight / 2f ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawText(text.toString(), centerX, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels don't consume touches.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down gives positive dy, which moves the items down, toward lower
                // indexes.
                scrollBy((int) (event.getY() - mLastY));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mLastScrollerY = 0;
                // The fling range is effectively unbounded; scrollBy stops at the first and last
                // item instead.
                mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                // Stop on an item: round the travel to whole items.
                int travel = mOffset + mScroller.getFinalY();
                // With 120 px rows, offset 30 and a fling ending at 200, the travel of 230 rounds
                // to 2 rows = 240, so the fling's end becomes 210.
                int target = Math.round(travel / (float) mItemHeight) * mItemHeight;
                mScroller.setFinalY(target - mOffset);
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    /** Moves the items by dy pixels, stepping the current item as whole items pass the middle. */
    private void scrollBy(int dy) {
        mOffset += dy;
        // Integer division truncates toward zero, so steps counts whole rows passed in either
        // direction. An offset of 250 with 120 px rows gives 2 steps and leaves 10.
        int steps = mOffset / mItemHeight;
        if (steps != 0) {
            int count = getItemsCount();
            int target = mCurrentItem - steps;
            // Past the ends the index stays at the first or last item and the offset is capped at
            // half a row, so the wheel can't run off its items.
            if (target < 0) {
                target = 0;
                mOffset = Math.min(mOffset, mItemHeight / 2);
            } else if (target > count - 1) {
                target = count - 1;
                mOffset = Math.max(mOffset, -mItemHeight / 2);
            } else {
                mOffset -= steps * mItemHeight;
            }
            // setCurrentItem zeroes mOffset, so the remainder is saved and restored around it.
            int keep = mOffset;
            setCurrentItem(target);
            mOffset = keep;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The Scroller reports absolute positions; only the change since the last frame is
            // scrolled.
            int y = mScroller.getCurrY();
            scrollBy(y - mLastScrollerY);
            mLastScrollerY = y;
            if (mScroller.isFinished()) {
                // The fling's end lies on a row boundary, so what offset remains is zeroed to
                // settle exactly on the current item.
                mOffset = 0;
            }
            postInvalidateOnAnimation();
        } else if (mOffset != 0 && mVelocityTracker == null) {
            mOffset = 0;
            invalidate();
        }
    }
}
