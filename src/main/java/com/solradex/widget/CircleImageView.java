/*
 * Clips drawing to a circle. onDraw rebuilds one reused Path each frame as a circle centred in the
 * view with a radius of half the shorter side, clips the canvas to it, lets ImageView draw, then
 * restores the canvas.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its picture cut to the largest centred circle.
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // Example: a 200 by 120 view gives centre (100, 60) and radius 60.
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring removes the clip, so later drawing on the same canvas is not cut.
        canvas.restoreToCount(save);
    }
}
