/*
 * A vertical LinearLayout is measured taller than its given height by the summed height of the
 * header children above a floating child (or above a trailing scrollable child), so the headers
 * can scroll away while the floating child stays pinned at the top. Once a drag passes touch slop
 * it is intercepted, and scrollBy splits each vertical delta between this layout's own offset
 * (clamped to 0..mExtraHeight) and a nested scrollable view found below the floating child.
 * Nested-scroll callbacks go through the same scrollBy. Flings from touch or from a nested
 * pre-fling run in ScrollerHelper, which replays scroller steps through scrollBy on animation
 * frames and passes leftover speed to the edge glows. mNestScrollChild is shared by all of these:
 * it is found when a drag starts and cleared on down, on cancel, and when a fling ends or is too
 * slow.
 */
package com.solradex.user.business.home.stickynav;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.solradex.user.R;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
    /**
     * Quintic ease-out used by the fling scroller: t=0 gives 0, t=1 gives 1, and t=0.5 gives
     * 1-0.03125=0.96875, so most of the distance is covered early.
     */
    static final Interpolator sQuinticInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    /**
     * Scrollable view that takes deltas once the headers are fully hidden; while null, every delta
     * goes to this layout's own offset.
     */
    private View mNestScrollChild;
    private NestedScrollingParentHelper mParentHelper;
    /**
     * Scroll range in pixels, recomputed in each onMeasure and also added to the height spec
     * there.
     */
    private int mExtraHeight;
    /**
     * Saved so getExtraHeight can measure the header children at the same width as this layout.
     */
    private int mWidthMeasureSpec;
    /**
     * Subtracted from the header total, so this many pixels of header stay visible at full scroll.
     */
    private int mTopSpaceHeight = 0;
    private boolean mIsBeingDragged = false;
    /**
     * -1 means no active pointer; findPointerIndex then returns -1 and moves are ignored.
     */
    private int mActivePointerId = -1;
    private int mTouchSlop;
    private int mLastTouchX;
    private int mLastTouchY;
    /**
     * Y of the down event, used for the total-distance slop check; mLastTouchY holds the per-event
     * position.
     */
    private int mInitTouchY;
    private ScrollerHelper mScrollerHelper;
    private EdgeEffectCompat mTopGlow;
    private EdgeEffectCompat mBottomGlow;
    private CallBack mCallBack;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Forces vertical orientation and a white background; slop and fling bounds come from
     * ViewConfiguration, scaled for screen density.
     */
    public StickyNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mScrollerHelper = new ScrollerHelper(
                configuration.getScaledMaximumFlingVelocity(),
                configuration.getScaledMinimumFlingVelocity());
        mParentHelper = new NestedScrollingParentHelper(this);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Any running fling is stopped so it does not fight the new nested scroll; only vertical
        // scrolls are accepted.
        mScrollerHelper.stop();
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Takes all of dx and the dy before the child scrolls. With mNestScrollChild set, scrollBy
        // has already forwarded any part it does not use to that child, so all of dy is reported
        // as consumed and the child does not scroll it again. Without one, only the clamped change
        // in this layout's offset is reported: scrollY 90, range 100, dy 30 gives consumed 10,
        // leaving 20 for the child.
        int oldScrollY = getScrollY();
        scrollBy(dx, dy);
        consumed[0] = dx;
        consumed[1] = mNestScrollChild == null ? getScrollY() - oldScrollY : dy;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // ScrollerHelper treats positive velocity as motion toward the top, the opposite of a
        // nested child's sign, hence the negation. Returning true keeps the child from flinging on
        // its own.
        mScrollerHelper.fling(-velocityY);
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        mParentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        mParentHelper.onStopNestedScroll(target);
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }


    /**
     * Glows are created lazily, on the first overscroll at that edge.
     */
    void ensureTopGlow() {
        if (mTopGlow != null) {
            return;
        }
        mTopGlow = new EdgeEffectCompat(getContext());
    }


    void ensureBottomGlow() {
        if (mBottomGlow != null) {
            return;
        }
        mBottomGlow = new EdgeEffectCompat(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // Glows are drawn after the children so they sit on top. Their height is the measured
        // height minus mExtraHeight, which is the visible height, because onMeasure added the
        // extra. Rotating 180 and shifting by the measured size puts the bottom glow's origin at
        // the bottom-right of the full content, whose bottom edge is on screen once scrollY
        // reaches mExtraHeight.
        super.draw(canvas);
        boolean needsInvalidate = false;
        if (mTopGlow != null && !mTopGlow.isFinished()) {
            final int restoreCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            mTopGlow.setSize(this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    this.getMeasuredHeight() - mExtraHeight - getPaddingBottom() - getPaddingTop());
            // EdgeEffect draw returns true while its animation still runs, and that triggers
            // another frame below.
            needsInvalidate |= mTopGlow != null && mTopGlow.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (mBottomGlow != null && !mBottomGlow.isFinished()) {
            final int restoreCount = canvas.save();
            canvas.rotate(180);
            canvas.translate(-this.getMeasuredWidth() + getPaddingRight(), -this.getMeasuredHeight() + getPaddingBottom());
            mBottomGlow.setSize(this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    this.getMeasuredHeight() - mExtraHeight - getPaddingBottom() - getPaddingTop());
            needsInvalidate |= mBottomGlow != null && mBottomGlow.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (needsInvalidate) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0;
        }

        if (direction > 0) {
            if (mNestScrollChild == null) {
                return getScrollY() < mExtraHeight;
            }
            return getScrollY() < mExtraHeight || ViewCompat.canScrollVertically(mNestScrollChild, direction);
        }
        return false;
    }

    /**
     * A negative velocity means the top edge was hit, so its magnitude goes to the top glow; zero
     * changes nothing and posts no frame.
     */
    void absorbGlows(int velocity) {
        if (velocity < 0) {
            ensureTopGlow();
            mTopGlow.onAbsorb(-velocity);
        } else if (velocity > 0) {
            ensureBottomGlow();
            mBottomGlow.onAbsorb(velocity);
        }
        if (velocity != 0) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is saved before getExtraHeight runs because that method measures the
        // headers with it.
        mWidthMeasureSpec = widthMeasureSpec;
        mExtraHeight = getExtraHeight();
        // Growing the height spec by the scroll range lets the children below the headers still
        // fill the viewport once the headers are gone: for example, 1000 px given and 300 px of
        // headers measures at 1300, with scrollY running from 0 to 300.
        int measuredHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mExtraHeight, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, measuredHeightSpec);
    }

    /**
     * Animates this layout's offset up to the full range and reports each frame. The duration
     * scales with the distance left: range 300 and scrollY 100 gives 200/300*300 = 200 ms. It does
     * nothing when the headers are already fully scrolled.
     */
    public void scrollExtra() {
        if (getScrollY() < mExtraHeight) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollY(), mExtraHeight);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // scrollTo skips scrollInternalVerticalY, so the callback is invoked here
                    // directly.
                    StickyNavLayout.this.scrollTo(0, animatedValue);
                    if (mCallBack != null) {
                        mCallBack.onScroll(0, animatedValue);
                    }
                }
            });
            valueAnimator.setDuration((int) (((float) (mExtraHeight - getScrollY()) / (float) mExtraHeight) * 300F));
            valueAnimator.start();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * onScroll receives this layout's own vertical offset after each change.
     */
    public static interface CallBack {
        void onScroll(int x, int y);

        void autoScroll(int velocity);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mScrollerHelper.addMovement(ev);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mScrollerHelper.stop();
                // Cleared on every down so each gesture looks up its scroll target again.
                mNestScrollChild = null;
                int initialY = (int) (ev.getY() + 0.5f);
                mInitTouchY = initialY;
                mLastTouchY = initialY;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) (ev.getX() + 0.5f);
                final int y = (int) (ev.getY() + 0.5f);
                // A drag starts when the total vertical travel since down exceeds slop and the
                // latest vertical step exceeds half the horizontal step: a step of dx 20 and dy 12
                // passes, since 12 > 10.
                if (!mIsBeingDragged && Math.abs(mInitTouchY - y) > mTouchSlop && Math.abs(mLastTouchY - y) > Math.abs(mLastTouchX - x) / 2) {
                    mIsBeingDragged = true;
                    // Stops ancestors, such as an enclosing pager, from taking the rest of the
                    // gesture.
                    ViewParent viewParent = getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                    // The target is the scrollable view inside the child right after the first
                    // floating child. If there is no floating child, or nothing is found there,
                    // the whole layout is searched depth-first.
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        ViewGroup.LayoutParams lp = child.getLayoutParams();
                        if (lp instanceof LayoutParams && ((LayoutParams) lp).isFloatView) {
                            int nextIndex = i + 1;
                            if (nextIndex < getChildCount()) {
                                View nestScrollChild = getChildAt(nextIndex);
                                mNestScrollChild = getNestScrollChild(nestScrollChild);
                            }
                            break;
                        }
                    }
                    if (mNestScrollChild == null) {
                        mNestScrollChild = getNestScrollChild(this);
                    }
                    return true;
                } else {
                    // Updated only while not yet dragging, so the check above compares consecutive
                    // events.
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScrollerHelper.addMovement(event);
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mScrollerHelper.stop();
                int initialY = (int) (event.getY() + 0.5f);
                mLastTouchY = initialY;
                mActivePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                // A cancel drops the target and does not fling.
                mNestScrollChild = null;
                mScrollerHelper.recycleVelocityTracker();
                endDrag();
                break;
            case MotionEvent.ACTION_UP:
                mActivePointerId = -1;
                // fling reads the velocity tracker, so it must run before the tracker is recycled.
                mScrollerHelper.fling();
                mScrollerHelper.recycleVelocityTracker();
                endDrag();
                break;
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = event.findPointerIndex(mActivePointerId);
                if (activePointerIndex == -1) {
                    // No pointer is tracked, so the move is ignored.
                    return true;
                }

                final int y = (int) (event.getY(activePointerIndex) + 0.5f);
                // Positive when the finger moves up, which scrolls the content down.
                int deltaY = mLastTouchY - y;
                mLastTouchY = y;
                scrollBy(0, deltaY);
                if (deltaY < 0) {
                    // Only the sign of deltaY matters here. At the edge, the glow is pulled by the
                    // delta as a fraction of the visible height (getHeight minus mExtraHeight), at
                    // the touch's x fraction.
                    if (!canScrollVertically(deltaY)) {
                        ensureTopGlow();
                        mTopGlow.onPull((float) deltaY / (getHeight() - mExtraHeight), event.getX(activePointerIndex) / getWidth());
                    }
                    if (mTopGlow != null && !mTopGlow.isFinished()) {
                        postInvalidateOnAnimation();
                    }
                } else {
                    if (!canScrollVertically(deltaY)) {
                        ensureBottomGlow();
                        // The x fraction is mirrored because the bottom glow is drawn on a canvas
                        // rotated 180 degrees.
                        mBottomGlow.onPull((float) deltaY / (getHeight() - mExtraHeight), 1.f - event.getX(activePointerIndex) / getWidth());
                    }
                    if (mBottomGlow != null && !mBottomGlow.isFinished()) {
                        postInvalidateOnAnimation();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The new pointer becomes active, and its y resets mLastTouchY so the next move
                // does not jump.
                final int index = event.getActionIndex();
                final int y = (int) event.getY(index);
                mLastTouchY = y;
                mActivePointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                mLastTouchY = (int) event.getY(event.findPointerIndex(mActivePointerId));
                break;
        }
        return true;
    }

    /**
     * When the lifted pointer was the active one, tracking moves to whichever of the first two
     * indices remains, and the velocity tracker restarts so its samples belong to one pointer.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastTouchY = (int) ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            mScrollerHelper.recycleVelocityTracker();
        }
    }

    /**
     * Releasing the glows lets them fade out.
     */
    private void endDrag() {
        mIsBeingDragged = false;
        if (mTopGlow != null) {
            mTopGlow.onRelease();
        }
        if (mBottomGlow != null) {
            mBottomGlow.onRelease();
        }
    }

    /**
     * Sums the heights of visible children before the first floating child, or before a last child
     * that holds a scrollable view. For example, with banner 250, menu 150, then floating tabs and
     * a pager, and a top space of 50, the result is 400-50 = 350. Children marked GONE add
     * nothing.
     */
    private int getExtraHeight() {
        int extraHeight = 0;
        boolean hasFloatView = false;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = childView.getLayoutParams();
            if ((lp instanceof LayoutParams && ((LayoutParams) lp).isFloatView)
                    || (i == getChildCount() - 1 && getNestScrollChild(childView) != null)) {
                hasFloatView = true;
                break;
            }
            // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so each header child
            // reports its natural height at this layout's width.
            int heightSpec = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
            measureChild(childView, mWidthMeasureSpec, heightSpec);
            extraHeight += childView.getMeasuredHeight();
        }
        // Without a floating view or a trailing scrollable child there is nothing to scroll away
        if (hasFloatView) {
            return extraHeight - mTopSpaceHeight;
        }
        return 0;
    }

    /**
     * Takes effect at the next measure, because mExtraHeight is only recomputed in onMeasure.
     */
    public void setTopSpaceHeight(int topSpaceHeight) {
        this.mTopSpaceHeight = topSpaceHeight;
    }

    /**
     * Clamps the new offset to 0..mExtraHeight: scrollY 280, dy 50 and range 300 give 300, a move
     * of 20. It calls super.scrollBy so the overridden routing is not re-entered. The callback
     * gets 0 when the offset is clamped to the top.
     */
    private void scrollInternalVerticalY(int dy) {
        int oldScrollY = getScrollY();
        int newScrollY = oldScrollY + dy;
        if (newScrollY > mExtraHeight) {
            newScrollY = mExtraHeight;
        }
        if (newScrollY < 0) {
            newScrollY = 0;
        }
        super.scrollBy(0, newScrollY - oldScrollY);
        if (mCallBack != null) {
            mCallBack.onScroll(0, newScrollY == 0 ? 0 : getScrollY());
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mNestScrollChild == null) {
            scrollInternalVerticalY(y);
            return;
        }
        if (y > 0) {
            if (getScrollY() < mExtraHeight) {
                scrollInternalVerticalY(y);
            } else {
                mNestScrollChild.scrollBy(0, y);
            }
        }
        if (y < 0) {
            if (ViewCompat.canScrollVertically(mNestScrollChild, -1)) {
                mNestScrollChild.scrollBy(0, y);
            } else {
                scrollInternalVerticalY(y);
            }
        }
    }

    /**
     * Depth-first search that returns the view itself if it is a NestedScrollingChild. For a
     * ViewPager it searches the view of the current page's fragment, obtained from the adapter.
     * Otherwise it recurses only into child ViewGroups. Any exception is printed and null is
     * returned.
     */
    private View getNestScrollChild(View self) {
        if (self == null) {
            return null;
        }
        try {
            if (self instanceof NestedScrollingChild) {
                return self;
            }
            if (self instanceof ViewPager) {
                PagerAdapter adapter = ((ViewPager) self).getAdapter();
                if (adapter != null) {
                    Object fragment = adapter.instantiateItem((ViewGroup) self, ((ViewPager) self).getCurrentItem());
                    if (fragment != null && fragment instanceof Fragment) {
                        View view = ((Fragment) fragment).getView();
                        View nestScrollChild = getNestScrollChild(view);
                        if (nestScrollChild != null) {
                            return nestScrollChild;
                        }
                    }
                }
            } else if (self instanceof ViewGroup) {
                int childCount = ((ViewGroup) self).getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = ((ViewGroup) self).getChildAt(i);
                    if (child instanceof ViewGroup) {
                        View nestScrollChild = getNestScrollChild(child);
                        if (nestScrollChild != null) {
                            return nestScrollChild;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The floating flag comes from the StickyNavLayout styleable and defaults to false.
     */
    class LayoutParams extends LinearLayout.LayoutParams {
        boolean isFloatView;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.StickyNavLayout);
            isFloatView = ta.getBoolean(R.styleable.StickyNavLayout_floating, false);
            ta.recycle();
        }
    }

    /**
     * Owns the scroller and the velocity tracker. As a Runnable it is reposted every 10 ms on
     * animation frames until the scroller finishes or an edge is hit.
     */
    private class ScrollerHelper implements Runnable {
        private final int mMaximumVelocity;
        private final int mMinimumVelocity;
        private ScrollerCompat mScroller;
        private int mLastFlingY;
        private VelocityTracker mVelocityTracker;

        ScrollerHelper(int maximumVelocity, int minVelocity) {
            mScroller = ScrollerCompat.create(getContext(), sQuinticInterpolator);
            mMaximumVelocity = maximumVelocity;
            mMinimumVelocity = minVelocity;
        }

        void postOnAnimation() {
            // Removing first keeps at most one run pending.
            removeCallbacks(this);
            ViewCompat.postOnAnimationDelayed(StickyNavLayout.this, this, 10);
        }

        private void addMovement(MotionEvent ev) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(ev);
        }

        private void recycleVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        private void fling(float dy) {
            // Velocity is clamped to plus or minus the maximum. A positive value moves toward the
            // top, so the fling is skipped when that direction cannot scroll.
            float velocityY = Math.max(-mMaximumVelocity, Math.min(dy, mMaximumVelocity));
            boolean canScroll = canScrollVertically(velocityY > 0 ? -1 : 1);
            if (!canScroll) {
                return;
            }
            mLastFlingY = 0;
            // Starts from 0 with unbounded limits; the real bounds come from scrollBy's clamping
            // and from preAbsorbGlows stopping at an edge.
            mScroller.fling(
                    0, 0,
                    0, (int) velocityY,
                    Integer.MIN_VALUE, Integer.MAX_VALUE,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
            postOnAnimation();
        }

        private void fling() {
            // Velocity is measured in pixels per second (1000 ms units) and capped at the maximum;
            // at or below the minimum there is no fling and the target is dropped.
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            final int velocityY = (int) mVelocityTracker.getYVelocity();
            if (Math.abs(velocityY) > mMinimumVelocity) {
                fling(velocityY);
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                }
            } else {
                mNestScrollChild = null;
            }
        }

        private void stop() {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            removeCallbacks(this);
        }

        @Override
        public void run() {
            // Each step applies the change in currY with its sign flipped: currY moving from 0 to
            // 40 calls scrollBy(0, -40), toward the top. When the scroller finishes, the target is
            // cleared.
            boolean keepGoing = mScroller.computeScrollOffset();
            if (keepGoing) {
                final int currentY = mScroller.getCurrY();
                int deltaY = currentY - mLastFlingY;
                mLastFlingY = currentY;
                scrollBy(0, -deltaY);
                boolean keepGoingAbsorb = preAbsorbGlows(deltaY);
                if (keepGoingAbsorb) {
                    postOnAnimation();
                }
            } else {
                mNestScrollChild = null;
            }
        }

        private boolean preAbsorbGlows(int deltaY) {
            // Once the edge in the motion's direction is reached, the scroller's current speed
            // goes to that glow and no more runs are posted. A deltaY of 0 falls into the bottom
            // branch.
            boolean keepGoingAbsorb = true;
            if (deltaY > 0) {
                if (!canScrollVertically(-1)) {
                    ensureTopGlow();
                    int velocity = (int) mScroller.getCurrVelocity();
                    absorbGlows(-velocity);
                    keepGoingAbsorb = false;

                }
            } else {
                if (!canScrollVertically(1)) {
                    ensureBottomGlow();
                    int velocity = (int) mScroller.getCurrVelocity();
                    absorbGlows(velocity);
                    keepGoingAbsorb = false;
                }
            }
            return keepGoingAbsorb;
        }
    }
}
