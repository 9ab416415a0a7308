/*
 * Base for a pull refresh header's art. It holds the layout it belongs to and reads that layout's
 * refresh state through it. Subclasses supply the drawing, the response to pull percent and offset
 * deltas, the colours and the animation. Alpha and colour filters are ignored, and the art always
 * reports itself as translucent.
 */
package com.solradex.widget.pullrefresh;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Header art of a PullRefreshLayout. The layout reports the pull through offsetTopAndBottom
 * (deltas, in pixels) and setPercent, and runs it (start/stop) while refreshing.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {

    /**
     * Set once in the constructor; getRefreshState reads through it, so it must not be null by the
     * time that is called.
     */
    private final PullRefreshLayout mRefreshLayout;

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        mRefreshLayout = layout;
    }

    public PullRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /** 0 while pulled, 1 while refreshing, 2 while going back after the refresh. */
    public int getRefreshState() {
        return mRefreshLayout.getRefreshState();
    }

    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colors);

    public abstract void offsetTopAndBottom(int offset);

    public void setShowDivider(boolean isShow) {
    }

    /** Frees what the art holds once the layout leaves the window. */
    public void recycler() {
        // Recycling here only stops the animation; a subclass that holds more can override this to
        // free it.
        stop();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
