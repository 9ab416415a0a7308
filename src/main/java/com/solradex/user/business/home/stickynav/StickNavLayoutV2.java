/*
 * A vertical LinearLayout whose first child is a collapsible header: it measures itself taller by
 * the header's height and scrolls its own content between 0 and that height. Vertical drags that
 * start outside the nested-scrolling child are intercepted and handled in onTouchEvent, and flings
 * are stepped by an OverScroller from computeScroll. Drags inside that child reach this layout
 * through the nested-scrolling callbacks, where isScrollParent decides whether the layout scrolls
 * before the child does. topHeight, set in onMeasure, bounds scrollTo and both fling paths.
 * nestScrollChild is looked up again on each ACTION_DOWN.
 */
package com.solradex.user.business.home.stickynav;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class StickNavLayoutV2 extends LinearLayout implements NestedScrollingParent {

    /**
     * Shared by both fling paths; aborted on a new touch-down or nested scroll start so that a
     * running fling stops when the user touches again.
     */
    private OverScroller overScroller;
    private NestedScrollingParentHelper mParentHelper;

    /**
     * 最大fling速度
     */
    private final int mMaximumVelocity;
    /**
     * 最小fling速度。fling速度要大于这个值才会去处理
     */
    private final int mMinimumVelocity;

    private VelocityTracker mVelocityTracker;
    private StcikyNavLayoutListener mListener;

    /**
     * First NestedScrollingChild found on the last ACTION_DOWN; when null, every mostly vertical
     * drag is intercepted.
     */
    private View nestScrollChild;

    private int mDownTouchX;
    private int mDownTouchY;
    private int mLastTouchX;
    private int mLastTouchY;

    /**
     * Measured height of child 0 and the maximum scrollY, reached when the header is fully
     * scrolled off.
     */
    private int topHeight;

    public StickNavLayoutV2(Context context) {
        this(context, null);
    }

    public StickNavLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickNavLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overScroller = new OverScroller(context);
        mParentHelper = new NestedScrollingParentHelper(this);
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Measures the header first to get its height, then measures normally with the height enlarged
     * by it. For example, a 1000px spec with a 300px header becomes 1300px in the same mode, so
     * the children below still fill the viewport when scrollY is 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 第一个子元素为可收起的头部，整体高度加上头部高度
        measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
        topHeight = getChildAt(0).getMeasuredHeight();
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + topHeight,
                        MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownTouchX = mLastTouchX = (int) (ev.getX() + 0.5f);
                mDownTouchY = mLastTouchY = (int) (ev.getY() + 0.5f);
                /**
                 * 找到当前可嵌套滑动的 View
                 */
                nestScrollChild = getNestScrollChild(this);
                String className = nestScrollChild == null ? "no nest scroll child"
                        : nestScrollChild.getClass().getSimpleName();
                Log.d("getNestScrollChild", className);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (ev.getX() + 0.5f);
                int y = (int) (ev.getY() + 0.5f);
                int dx = mDownTouchX - x;
                int dy = mDownTouchY - y;
                // Converts the down point to content coordinates, because
                // calculateNestScrollChildTop returns the child's unscrolled offset; with scrollY
                // 200, a touch at y=100 becomes 300.
                int touchY = mDownTouchY + getScrollY();
                // Movement is measured from the down point, so only gestures that are mostly
                // vertical are considered; horizontal ones stay with the children.
                if (Math.abs(dy) > Math.abs(dx)) {
                    // 触摸点不在嵌套滑动的 View 内时才拦截
                    if (nestScrollChild == null
                            || touchY < calculateNestScrollChildTop(nestScrollChild)
                            || touchY > calculateNestScrollChildTop(nestScrollChild)
                                        + nestScrollChild.getMeasuredHeight()) {
                        // Returning true sends the rest of the gesture to onTouchEvent; drags
                        // inside the child are left to it and come back through the nested-scroll
                        // callbacks.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily, fed every event, and recycled on ACTION_UP or
        // ACTION_CANCEL.
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = (int) (event.getX() + 0.5f);
                mLastTouchY = (int) (event.getY() + 0.5f);
                overScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (event.getX() + 0.5f);
                int y = (int) (event.getY() + 0.5f);
                // A finger moving up gives a positive dy, which scrolls the content up and
                // collapses the header; scrollTo clamps the result.
                int dy = mLastTouchY - y;
                mLastTouchX = x;
                mLastTouchY = y;
                scrollBy(0, dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the maximum. It is negated because a
                // finger moving up yields a negative velocity but needs a positive scroll, and the
                // fling is bounded to 0..topHeight.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    overScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, topHeight);
                    invalidate();
                }
                recycleVelocityTracker();
                break;
        }
        // Always consumes, so this view keeps receiving the whole gesture once it has it.
        return true;
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Accepts only vertical nested scrolls.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        overScroller.abortAnimation();
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View child) {
        mParentHelper.onStopNestedScroll(child);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (isScrollParent(target, dy > 0)) {
            // fix NestedScrollView bug
            fixNestScrollViewBug(target);
            consumed[1] = dy;
            scrollBy(0, dy);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean scrollParent = isScrollParent(target, velocityY > 0);
        if (scrollParent) {
            overScroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, topHeight);
            invalidate();
        }
        return scrollParent;
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }


    /**
     * For a downward finger it returns true whenever the target cannot scroll up further, whatever
     * scrollY is; at scrollY 0 the clamp in scrollTo makes that a no-op.
     */
    private boolean isScrollParent(View target, boolean dy) {
        if (dy) {// 表示手指向上滑动,头部还没有完全收起时由父布局消费
            return getScrollY() < topHeight;
        } else {//表示手指向下滑动 如果目标 View 已经到顶了 就要执行父类的滑动(也就是放开事件)
            return !ViewCompat.canScrollVertically(target, -1);
        }
    }

    /**
     * Sets NestedScrollView's private mIsBeingDragged to true by reflection while the parent
     * consumes the scroll; any reflection exception is printed and otherwise ignored.
     */
    private void fixNestScrollViewBug(View target) {
        if (target instanceof NestedScrollView) {
            try {
                Field mIsBeingDraggedField = NestedScrollView.class.getDeclaredField("mIsBeingDragged");
                mIsBeingDraggedField.setAccessible(true);
                mIsBeingDraggedField.setBoolean(target, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth-first search in child order for the first NestedScrollingChild, not testing parentView
     * itself. For a ViewPager it searches only the current page's Fragment view, obtained from the
     * adapter, rather than its children, which can include neighboring pages.
     */
    private View getNestScrollChild(ViewGroup parentView) {
        if (parentView instanceof ViewPager) {
            // viewpager 特殊处理，需要处理当前显示的 fragment
            PagerAdapter adapter = ((ViewPager) parentView).getAdapter();
            if (adapter != null) {
                Object viewObject = adapter.instantiateItem(parentView, ((ViewPager) parentView).getCurrentItem());
                if (viewObject != null && viewObject instanceof Fragment) {
                    View fragmentView = ((Fragment) viewObject).getView();
                    if (fragmentView instanceof NestedScrollingChild) {
                        return fragmentView;
                    } else if (fragmentView instanceof ViewGroup) {
                        View nestFragmented = getNestScrollChild((ViewGroup) fragmentView);
                        if (nestFragmented != null) {
                            return nestFragmented;
                        }
                    }
                }
            }
            return null;
        } else {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View child = parentView.getChildAt(i);
                if (child instanceof NestedScrollingChild) {
                    return child;
                } else if (child instanceof ViewGroup) {
                    View nestScrollChild = getNestScrollChild((ViewGroup) child);
                    if (nestScrollChild != null) {
                        return nestScrollChild;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Sums getTop of the child and each ancestor up to this layout, ignoring any ancestor's
     * scroll; a child at top 20 inside a container at top 300 gives 320.
     */
    private int calculateNestScrollChildTop(View child) {
        int top = 0;
        View nested = child;
        while (nested != null && !(nested instanceof StickNavLayoutV2)) {
            top += nested.getTop();
            nested = (View) nested.getParent();
        }
        return top;
    }

    /**
     * Every scroll path (scrollBy, computeScroll) ends here, so y is clamped to 0..topHeight; with
     * topHeight 300, -40 becomes 0 and 350 becomes 300. The listener is told before the scroll is
     * applied, even when the position does not change.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > topHeight) {
            y = topHeight;
        }
        if (mListener != null) {
            mListener.onScrolling();
        }
        super.scrollTo(x, y);
    }

    /**
     * Called while drawing; each step of a running fling scrolls and invalidates to request the
     * next frame until the scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (overScroller.computeScrollOffset()) {
            scrollTo(0, overScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Replaces any previous listener, and null stops notifications; returns this for chaining.
     */
    public StickNavLayoutV2 setListener(StcikyNavLayoutListener listener) {
        mListener = listener;
        return this;
    }

}
