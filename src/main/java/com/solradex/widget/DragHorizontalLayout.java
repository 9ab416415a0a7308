/*
 * Shifts the whole layout left under a leftward swipe, but only when drag support is on and the
 * first child cannot scroll further right. It then animates back and calls DragCallBack.dragAction
 * if the drag passed half the limit. onInterceptTouchEvent takes the gesture once the leftward
 * motion passes the touch slop. onTouchEvent moves the view by half the finger travel through
 * horizontalDrag. On release, animateOffsetToStartPosition drives moveToStart to bring the view
 * back to its start. mCurrentDragDistance is shared by all of them: it is negative while shifted
 * and returns to 0 when the animation ends.
 */
package com.solradex.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 *  横向上拖拽头部进行下一页切换的可拖拽布局
 *
 */
public class DragHorizontalLayout extends FrameLayout {

    /**
     * Set to 20 dp in the constructor. It is checked before each move is applied, so one large
     * move can carry the drag past it.
     */
    private int mTotalDragDistance = 0; // 总共能拖拽的距离
    /**
     * Non-zero blocks interception of new gestures until the return animation resets it.
     */
    private int mCurrentDragDistance = 0;// 当前已经拖拽的距离

    private int mActivePointerId; // 触摸的点的id
    private boolean mIsDragged; // 是否处于拖拽状态
    private float mInitialMotionX; // 点下的点的X坐标
    int mOffset;
    private boolean mSupportDrag = false;

    /**
     * A no-op default, so dragAction can be called without a null check.
     */
    private DragCallBack mDragCallBack = new DragCallBack() {
        @Override
        public void dragAction() {
        }
    };

    public DragHorizontalLayout(Context context) {
        this(context, null);
    }

    public DragHorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTotalDragDistance = dp2dx(20);
    }

    /**
     * @return Whether it is possible for the first child view of this layout to
     *         scroll right.
     */
    private boolean canChildScrollRight() {
        // Direction 1 asks whether the child can scroll toward its right-hand content; the drag is
        // only offered once it cannot.
        return ViewCompat.canScrollHorizontally(getChildAt(0), 1);
    }

    /**
     * Resets the drag state without moving the view.
     */
    public void init() {
        mCurrentDragDistance = 0;
        mIsDragged = false;
    }

    public void setSupportDrag(boolean supportDrag){
        this.mSupportDrag =supportDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        // Once a drag has started, every later move is taken from the children.
        if (action == MotionEvent.ACTION_MOVE && mIsDragged) {
            return true;
        }
        if (Math.abs(mCurrentDragDistance) > 0 || !mSupportDrag) {
            return false;
        }
        if (!canChildScrollRight()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    final float initialMotionX = ev.getX();
                    if (initialMotionX == -1) {
                        return false;
                    }
                    mCurrentDragDistance = 0;
                    mInitialMotionX = initialMotionX;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsDragged = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == -1) {
                    return false;
                }
                final float x = ev.getX();
                float xDiff = x - mInitialMotionX;
                // Rightward motion is never intercepted; only leftward travel beyond the touch
                // slop starts a drag.
                if (xDiff > 0) {
                    return false;
                }
                if (Math.abs(xDiff) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mIsDragged = true;
                }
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
        // This handler also receives gestures no child consumed, so down re-records the start
        // point itself.
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mSupportDrag) {
                    return false;
                }
                // -1 marks a gesture that began while the child could still scroll, and the move
                // branch then ignores it.
                mActivePointerId = canChildScrollRight() ? -1 : ev.getPointerId(0);
                mInitialMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragged = false;
                mActivePointerId = -1;
                // Only a leftward shift needs returning; the animation resets mCurrentDragDistance
                // when it ends.
                if (mCurrentDragDistance < 0) {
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
                final float x = ev.getX();
                float xDiff = x - mInitialMotionX;

                // Halving gives the drag resistance: a 30 px finger move shifts the view 15 px.
                int newDistance = (int) (xDiff / 2);

                // Once the limit is reached, further leftward steps become 0 while rightward steps
                // still apply.
                if (newDistance < 0 && Math.abs(mCurrentDragDistance) >= mTotalDragDistance) {
                    newDistance = 0;
                }

                // The shift never goes right of the start. Example: at -10 a step of +15 would
                // reach +5, so the step is cut to +10, ending at 0.
                horizontalDrag(mCurrentDragDistance == 0 && xDiff > mInitialMotionX?
                        0 : mCurrentDragDistance + newDistance > 0?-mCurrentDragDistance:newDistance); //控制不能向右滑动
                // Storing x makes the next move's difference incremental rather than measured from
                // the down point.
                mInitialMotionX = x;
                return true;
            }
        }

        // Returning true from down keeps the rest of the gesture coming to this view.
        return true;
    }

    private void horizontalDrag(int distance) {
        mCurrentDragDistance += distance;
        offsetLeftAndRight(distance);
    }

    private void animateOffsetToStartPosition() {
        // animation start to beginning
        final float animateStep = Math.abs(mCurrentDragDistance) / (float) mTotalDragDistance;
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                moveToStart(interpolatedTime);
            }
        };
        long duration = (long) (animateStep * 200);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // moveToStart leaves mCurrentDragDistance untouched, so this compares the distance
                // at release.
                if (Math.abs(mCurrentDragDistance) > mTotalDragDistance / 2) {
                    //下一页操作
                    mDragCallBack.dragAction();
                }
                mCurrentDragDistance = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    private void moveToStart(float interpolatedTime) {
        int targetTop;
        // Example: distance -40, left -40, time 0.5 gives a target of 20 and dx = -20, so the view
        // moves right by 20 to a left of -20. This assumes the layout's resting left is 0.
        int offset = (int) (interpolatedTime * Math.abs(mCurrentDragDistance));
        targetTop = Math.abs(mCurrentDragDistance) - offset;
        int dx= targetTop - Math.abs(getLeft());
        this.mOffset += dx;

        offsetLeftAndRight(-dx);
    }

    private int dp2dx(float dpValue) {
        // Adding 0.5 rounds to the nearest pixel rather than truncating.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public interface DragCallBack {
        void dragAction();
    }

    public void setDragCallBack(DragCallBack callBack) {
        mDragCallBack = callBack;
    }
}
