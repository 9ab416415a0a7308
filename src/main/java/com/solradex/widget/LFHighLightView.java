/*
 * onSizeChanged computes the centred frame. onDraw paints four translucent rectangles around that
 * frame, leaving it clear, and then draws a white 2 px border on it. frame is public, so callers
 * can read the clear area's bounds in view pixels.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Camera overlay: darkens the view except the frame in its centre (a square of two thirds of the
 * shorter side), whose bounds are in frame.
 */
public class LFHighLightView extends View {

    public final Rect frame = new Rect();
    private final Paint mPaint = new Paint();

    public LFHighLightView(Context context) {
        this(context, null);
    }

    public LFHighLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x80000000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080 by 1920 view gives side 720 and frame (180, 600, 900, 1320).
        int side = Math.min(w, h) * 2 / 3;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The side strips span only frame.top to frame.bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, w, frame.top, mPaint);
        canvas.drawRect(0, frame.bottom, w, h, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, mPaint);
        Paint border = new Paint();
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        canvas.drawRect(frame, border);
    }
}
