/*
 * Frame layout that draws a circle over its children after they are drawn. The circle starts at
 * the point of each touch-down and grows to cover the whole layout. Each new touch cancels the
 * running animation and starts a new one, and the radius returns to 0 at the end, so the circle
 * disappears.
 */
package com.solradex.widget.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container that answers a touch with a ripple: a translucent circle growing from the touch point
 * over its children.
 */
public class RippleLayout extends FrameLayout {

    private static final long RIPPLE_DURATION = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRippleX;
    private float mRippleY;
    private float mRadius;
    private ValueAnimator mAnimator;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x22000000);
        setWillNotDraw(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A ripple starts only on touch-down and only when the layout is enabled; the event is
        // always passed on, so children still receive it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled()) {
            startRipple(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRipple(float x, float y) {
        mRippleX = x;
        mRippleY = y;
        if (mAnimator != null) {
            // Cancelling the previous animator stops its updates from overwriting the radius of
            // the new ripple.
            mAnimator.cancel();
        }
        // The radius reaches the farthest corner. For example, a 200x100 layout touched at (50,20)
        // gives hypot(150,80) = 170, which covers every corner.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        mAnimator = ValueAnimator.ofFloat(0, maxRadius);
        mAnimator.setDuration(RIPPLE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                // At the end of the animation the radius is reset to 0, so dispatchDraw stops
                // drawing the circle and it vanishes instead of staying full size.
                if (animation.getAnimatedFraction() >= 1f) {
                    mRadius = 0;
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The circle is drawn after the children, so it appears on top of them.
        if (mRadius > 0) {
            canvas.drawCircle(mRippleX, mRippleY, mRadius, mPaint);
        }
    }
}
