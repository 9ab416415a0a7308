/*
 * Draws its picture through one Matrix with scale type MATRIX; mScale tracks zoom relative to the
 * fitted picture. fitImage resets the matrix whenever the drawable or the size changes. Pinch and
 * double tap go through zoomBy, and drags move the matrix directly; both then call fixTranslation
 * and setImageMatrix. onTouchEvent feeds every event to both detectors and always consumes it.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable picture: it fits the view, pinch zooms up to the max scale, a double tap zooms to the
 * double-tap scale (or back), and a zoomed picture pans with a drag.
 */
public class LFTouchImageView extends ImageView {

    /**
     * Changed in place by every gesture; fitImage is the only full reset.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * 1 means the whole picture fits the view; zoomBy never lets it fall below 1.
     */
    private float mScale = 1f;
    private float mMaxScale = 3f;
    private float mDoubleTapZoomScale = 2f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public LFTouchImageView(Context context) {
        this(context, null);
    }

    public LFTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw with the matrix given to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at scale 1 with a double-tap scale of 2 the factor is 2; at 2.5 the
                // target is 1, factor 0.4, back to fit. zoomBy caps a double-tap scale above
                // mMaxScale at the max.
                float target = mScale > 1f ? 1f : mDoubleTapZoomScale;
                zoomBy(target / mScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fit scale a drag moves nothing but is still consumed.
                if (mScale > 1f) {
                    // The distances run from the previous event to this one, so they are negated
                    // to move the picture with the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    fixTranslation();
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        mDoubleTapZoomScale = doubleTapZoomScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Shows the whole picture centred, not zoomed. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // mMatrix can be null here because ImageView's constructor may set a drawable from XML
        // before this class's fields are initialised.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 400 by 200 picture in an 800 by 800 view is scaled by 2 to 800 by 400 and
        // placed at top 200.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: mScale 2.5 and factor 1.5 with max 3 gives 3.75, clamped to 3, so the applied
        // factor becomes 1.2.
        float target = Math.max(1f, Math.min(mScale * factor, mMaxScale));
        factor = target / mScale;
        mScale = target;
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        setImageMatrix(mMatrix);
    }

    /** Keeps the picture over the view: no empty border beside a picture larger than the view. */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        if (mRect.width() <= getWidth()) {
            // Smaller than the view on this axis: centred. Larger: whichever edge left the view is
            // pulled back to it.
            dx = (getWidth() - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    /** Whether a zoomed picture can still pan that way (a pager then leaves the drag to it). */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null || mScale <= 1f) {
            return false;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        // The 1 px margin keeps float rounding at an edge from reporting that the picture can
        // still pan.
        return direction < 0 ? mRect.left < -1 : mRect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // With two or more fingers, the parent is asked not to intercept, so a pinch is not taken
        // away; one-finger drags are settled through canScrollHorizontally.
        if (getParent() != null && event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumed, so this view receives the rest of each gesture.
        return true;
    }
}
