/*
 * Pulls the layout down with resistance when its scrollable child is already at the top. It
 * reports the offset through DragCallBack.dragScrollY and springs back on release, calling
 * dragAction if the pull passed half of maxDistance. canChildScrollDown decides whether a pull may
 * start. onInterceptTouchEvent takes any downward move, and onTouchEvent applies a damped offset
 * through startOffsetVertical. animateOffsetToStartPosition and moveToStart return the view to its
 * start and keep reporting the offset. currentDistance is the shared state: it is positive while
 * pulled and reset to 0 when the animation ends.
 */
package com.solradex.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.solradex.ops.LFUiOps;

/**
 * 纵向拖拽具有阻尼感
 *
 */
public class DragVerticalLayout extends FrameLayout {

    private int currentDistance = 0;// 当前已经拖拽的距离
    /**
     * The pull limit in pixels, used both for the damping curve and for the half-way test on
     * release.
     */
    private float maxDistance = LFUiOps.dip2px(100);//限定的最大拖拽距离

    private int mActivePointerId; // 触摸的点的id
    private boolean mIsDragged; // 是否处于拖拽状态
    private float mInitialMotionY; // 点下的点的Y坐标
    int mOffset;

    public DragVerticalLayout(Context context) {
        this(context, null);
    }

    public DragVerticalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragVerticalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean canChildScrollDown() {
        //目前的解决方式 循环子view 当view instanceof ScrollView退出返回布局是否滑到顶部
        View mChild = null;
        // The loop keeps the first child of a scrolling type; if none matches, mChild ends up as
        // the last child.
        for (int i = 0, count = getChildCount(); i < count; i ++) {
            mChild = getChildAt(i);
            if (mChild instanceof ScrollView || mChild instanceof NestedScrollView
                    || mChild instanceof AbsListView || mChild instanceof RecyclerView) {
                break;
            }
        }

        //null==mChild 没有子view时视为可滚动，不进行拖拽
        boolean canScrollDown = mChild == null || mChild.canScrollVertically(-1);
        return canScrollDown;
    }

    public void init() {
        currentDistance = 0;
        mIsDragged = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_MOVE && mIsDragged) {
            return true;
        }
        //如果当前已经产生位移，则不拦截
        if (Math.abs(currentDistance) > 0) {
            return false;
        }
        if (!canChildScrollDown()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    final float initialMotionY = ev.getY();
                    if (initialMotionY == -1) {
                        return false;
                    }
                    currentDistance = 0;
                    mInitialMotionY = initialMotionY;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsDragged = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mActivePointerId == -1) {
                        return false;
                    }

                    final float y = ev.getY();
                    float yDiff = y - mInitialMotionY;
                    // Unlike the horizontal layout there is no touch slop: any downward movement
                    // from the down point starts the drag.
                    if (yDiff <= 0) { //向上滑动
                        return false;
                    }
                    mIsDragged = true;
                    break;
            }

            return mIsDragged;
        } else {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a gesture that began while the child could still scroll, and moves are
                // then ignored.
                mActivePointerId = canChildScrollDown() ? -1 : ev.getPointerId(0);
                mInitialMotionY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragged = false;
                mActivePointerId = -1;
                // Only a downward shift needs returning; the animation ends by zeroing
                // currentDistance.
                if (currentDistance > 0) {
                    animateOffsetToStartPosition();
                }
                return false; //注意最后return false

            case MotionEvent.ACTION_MOVE: {
                if (mIsDragged) {
                    final ViewParent p = getParent();
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (mActivePointerId == -1) {
                    return false;
                }

                final float y = ev.getY();
                float yDiff = y - mInitialMotionY;
                // The step factor is 0.35 + (1 - |d - max| / max) * 0.55 below the limit and 0.35
                // at or past it. With max 300: d = 0 gives 0.35 and d = 150 gives 0.625, so a 20
                // px finger move shifts 12 px.
                int scrollTop = (int) (yDiff * (currentDistance < maxDistance ? (0.35f + (1.0f - Math.abs(currentDistance * 1.0f - maxDistance)/maxDistance)* 0.55f) : 0.35f));

                // The step is clamped so the view never goes above its starting position.
                startOffsetVertical(currentDistance+scrollTop < 0? -currentDistance:scrollTop) ;
                // Called on every move, even when the step is 0.
                mDragCallBack.dragScrollY(currentDistance);

                mInitialMotionY = y;
            }
        }

        return true;
    }

    private void startOffsetVertical(int distance) {
        currentDistance += distance;
        offsetTopAndBottom(distance);
    }

    private void animateOffsetToStartPosition() {
        // animation start to beginning
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                moveToStart(interpolatedTime);
            }
        };
        // The duration is at least 300 ms: a scale at or below 1 is forced to 1, and 450 px
        // against 300 gives 450 ms.
        float scale = Math.abs(currentDistance)/maxDistance;
        if (!(scale > 1)) scale = 1;
        long duration = (long) (scale * 300);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // moveToStart never changes currentDistance, so this tests the distance at
                // release.
                if (Math.abs(currentDistance) > maxDistance / 2) {
                    //下一页操作
                    mDragCallBack.dragAction();
                }
                currentDistance = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    private void moveToStart(float interpolatedTime) {
        int targetTop;
        int offset = (int) (interpolatedTime * Math.abs(currentDistance));
        targetTop = Math.abs(currentDistance) - offset;
        // Example: top 200, distance 200, time 0.5 gives a target of 100 and dx = -100, so the top
        // becomes 100. This assumes a resting top of 0.
        int dx= targetTop - Math.abs(getTop());
        this.mOffset += dx;

        offsetTopAndBottom(dx);

        // The current top is reported on every animation frame, so listeners can follow the view
        // back up.
        mDragCallBack.dragScrollY(getTop());
    }

    private int dp2dx(float dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public interface DragCallBack {
        void dragAction();

        //拖拽的位移
        void dragScrollY(int currentLength);
    }

    public void setDragCallBack(DragCallBack callBack) {
        mDragCallBack = callBack;
    }

    /**
     * A no-op default, so both callbacks can be invoked without null checks.
     */
    private DragCallBack mDragCallBack = new DragCallBack() {
        @Override
        public void dragAction() {

        }

        @Override
        public void dragScrollY(int currentLength) {

        }
    };

}
