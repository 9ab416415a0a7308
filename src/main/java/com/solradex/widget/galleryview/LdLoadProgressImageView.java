/*
 * Image view that, while its loading flag is set, draws a bar one third of its width sweeping
 * across its bottom edge. It requests a redraw every animation frame until the flag is cleared.
 * The flag is package-private, so only code in this package, such as the loader listeners, turns
 * it on and off.
 */
package com.solradex.widget.galleryview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture that shows a running bar along its bottom while it loads (see the listeners of
 * LdImageLoaderConfig).
 */
public class LdLoadProgressImageView extends ImageView {

    private static final long BAR_PERIOD = 1200;

    private final Paint mPaint = new Paint();
    private int mProgressHeight = 6;
    private boolean mLoading;

    public LdLoadProgressImageView(Context context) {
        this(context, null);
    }

    public LdLoadProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF4081D6);
    }

    /** Height of the loading bar, in pixels. */
    public void setProgressHeight(int progressHeight) {
        mProgressHeight = progressHeight;
        invalidate();
    }

    void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mLoading) {
            return;
        }
        // A third of the width runs from left to right.
        int width = getWidth();
        // Cycles from 0 to 1 every BAR_PERIOD milliseconds of wall-clock time.
        float fraction = (System.currentTimeMillis() % BAR_PERIOD) / (float) BAR_PERIOD;
        // Runs from -width/3 to width. For example, at width 300, fraction 0 gives -100, 0.5 gives
        // 100 and 1 gives 300, so the bar slides in from the left and fully out to the right.
        float left = fraction * width * 4 / 3 - width / 3f;
        // Both edges are clamped to the view, so the bar is shorter as it enters and leaves.
        canvas.drawRect(Math.max(0, left), getHeight() - mProgressHeight, Math.min(width, left + width / 3f), getHeight(), mPaint);
        // Keeps the sweep animating; once loading is false, onDraw returns early and no further
        // frame is requested.
        postInvalidateOnAnimation();
    }
}
