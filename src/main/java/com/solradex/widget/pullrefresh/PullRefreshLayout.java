/*
 * Lays a header view over the whole area behind one content child and moves the child down as the
 * finger pulls. Interception starts a drag only when the child is at its top and nothing is
 * refreshing or animating. onTouchEvent turns finger travel into an offset and a drawable percent.
 * A release past mFinalOffset animates there, marks refreshing and calls onRefresh when the
 * animation ends, and setRefreshing(false) animates back to 0. All motion goes through setOffset,
 * which shifts child and drawable by the change and reports it.
 */
package com.solradex.widget.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pull-to-refresh container of one scrolling child: pulling the child down from its top shows
 * the header art; released past the refresh offset it refreshes (OnRefreshListener.onRefresh)
 * and stays open until setRefreshing(false).
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * PULL while dragging or at rest, REFRESHING while held open, and FINISHING while closing
     * until the offset reaches 0 again.
     */
    static final int STATE_PULL = 0;
    static final int STATE_REFRESHING = 1;
    static final int STATE_FINISHING = 2;

    /**
     * Content moves half as far as the finger: a 200 px drag gives a 100 px offset.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Values in dp, converted once in the constructor. At density 2 the refresh offset is 128 px
     * and the cap 256 px.
     */
    private static final int FINAL_OFFSET_DP = 64;
    private static final int MAX_OFFSET_DP = 128;
    private static final long ANIMATION_DURATION = 300;

    /** Refresh callbacks; override the ones needed. */
    public static class OnRefreshListener {
        /** The user released the pull past the refresh offset. */
        public void onRefresh() {
        }

        /** The content moved down by offset pixels. */
        public void onScroll(float offset) {
        }
    }

    private final ImageView mRefreshView;
    private final RefreshDrawable mRefreshDrawable;
    private final int mTouchSlop;
    private final int mFinalOffset;
    private final int mMaxOffset;
    private View mTarget;
    private OnRefreshListener mListener;
    private boolean mCanPull = true;
    private boolean mRefreshing;
    private int mRefreshState = STATE_PULL;
    private int mCurrentOffset;
    private float mInitialY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFinalOffset = dp(FINAL_OFFSET_DP);
        mMaxOffset = dp(MAX_OFFSET_DP);
        mRefreshDrawable = new WkDrawable(context, this);
        mRefreshView = new ImageView(context);
        mRefreshView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRefreshView.setImageDrawable(mRefreshDrawable);
        // Index 0 draws the header first, under the content child.
        addView(mRefreshView, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Whether pulling may start a refresh. */
    public void canPullRefreshLayout(boolean canPull) {
        mCanPull = canPull;
    }

    /** Opens (and runs the header) or closes the refresh; it does not call onRefresh. */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            mRefreshState = STATE_REFRESHING;
            mRefreshDrawable.start();
            animateOffsetTo(mFinalOffset, false);
        } else {
            mRefreshState = STATE_FINISHING;
            mRefreshDrawable.stop();
            animateOffsetTo(0, false);
        }
    }

    /** Offset, in pixels, at which a release refreshes and where the content stays meanwhile. */
    public int getFinalOffset() {
        return mFinalOffset;
    }

    int getRefreshState() {
        return mRefreshState;
    }

    private View getTarget() {
        // The cache is refreshed when the child was removed or moved. The first child other than
        // the header becomes the content; any further children are neither measured nor laid out.
        if (mTarget == null || mTarget.getParent() != this) {
            mTarget = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mRefreshView) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Both children get exactly the padded content size, never below 0.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY);
        View target = getTarget();
        if (target != null) {
            target.measure(widthSpec, heightSpec);
        }
        mRefreshView.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mRefreshView.layout(left, top, left + width, top + height);
        View target = getTarget();
        if (target != null) {
            // Laying out at mCurrentOffset keeps a pulled or refreshing position across relayouts
            // instead of snapping back.
            target.layout(left, top + mCurrentOffset, left + width, top + height + mCurrentOffset);
        }
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        // -1 asks about scrolling up; true means the child is not at its top, so the gesture is
        // left to it.
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !mCanPull || mRefreshing || canChildScrollUp() || isAnimating()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel beyond the touch slop counts. Resetting mInitialY there
                // starts the offset from 0 at that point, with no jump.
                if (ev.getY() - mInitialY > mTouchSlop) {
                    mInitialY = ev.getY();
                    mDragging = true;
                }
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
                // Example: with a 128 px refresh offset, a finger 160 px below mInitialY gives an
                // 80 px offset and percent 0.625. The offset is clamped to 0..mMaxOffset.
                int offset = (int) Math.min(Math.max((ev.getY() - mInitialY) * DRAG_RATE, 0), mMaxOffset);
                mRefreshState = STATE_PULL;
                mRefreshDrawable.setPercent(Math.min(1f, offset / (float) mFinalOffset));
                setOffset(offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only a real lift strictly past the refresh offset refreshes; a cancel or a
                // shorter pull springs back to 0 without a callback.
                if (mCurrentOffset > mFinalOffset && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    mRefreshState = STATE_REFRESHING;
                    mRefreshDrawable.start();
                    animateOffsetTo(mFinalOffset, true);
                } else {
                    animateOffsetTo(0, false);
                }
                return true;
        }
        // Other actions are consumed while dragging, so the gesture stays here.
        return true;
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void animateOffsetTo(int offset, final boolean notifyRefresh) {
        // The running animation is cancelled so two animators never drive the offset at once. The
        // new one starts from the current offset, so nothing jumps.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentOffset, offset);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after a cancel as well. This flag keeps a
                // superseded animation from resetting the state or firing onRefresh.
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                // Once closed and not refreshing, FINISHING ends and the state returns to PULL.
                if (mCurrentOffset == 0 && !mRefreshing) {
                    mRefreshState = STATE_PULL;
                }
                if (notifyRefresh && mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        // The views are moved by the change instead of through a new layout; a zero change moves
        // and reports nothing.
        int delta = offset - mCurrentOffset;
        if (delta == 0) {
            return;
        }
        mCurrentOffset = offset;
        View target = getTarget();
        if (target != null) {
            target.offsetTopAndBottom(delta);
        }
        mRefreshDrawable.offsetTopAndBottom(delta);
        if (mListener != null) {
            mListener.onScroll(offset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animator is cancelled first, so no update reaches the drawable after it is released.
        mRefreshDrawable.recycler();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // The result is cut to whole pixels, so 64 dp at density 1.5 gives 96.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
