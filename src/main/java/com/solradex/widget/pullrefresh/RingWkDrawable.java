/*
 * Draws a refresh header filled white, with a ring bitmap and a second bitmap both centred in the
 * pulled area. The ring spins while the layout's refresh state is 1 or 2. offsetTopAndBottom
 * tracks the pulled height and layout width. start makes run invalidate the drawable about every
 * 27 ms, and every draw advances the ring angle. recycler frees both bitmaps, and draw reloads
 * them lazily through initBitMap.
 */
package com.solradex.widget.pullrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import com.solradex.widget.R;

public class RingWkDrawable extends RefreshDrawable implements Runnable {
    private Context context;
    private Paint mPaint;
    private int mWidth;
    private int mMoveHeight;
    private boolean mIsRunning;
    private Handler mHandler = new Handler();

    private Bitmap ringBitmap;
    private Bitmap wkBitmap;
    private float mAngle;

    public RingWkDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        this.context = context;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffffffff);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setDither(true);//防抖动
        initBitMap();
    }

    @Override
    public void setColorSchemeColors(int[] colors) {

    }

    @Override
    public void setPercent(float percent) {

    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // Accumulates the pull distance and re-reads the layout width each time, so draw always
        // clips to the current header size.
        mMoveHeight += offset;
        mWidth = getRefreshLayout().getMeasuredWidth();
        invalidateSelf();
    }

    @Override
    public void run() {
        // Reschedules itself every 27 ms without checking mIsRunning, so only stop's
        // removeCallbacks ends the loop.
        invalidateSelf();
        mHandler.postDelayed(this, 27);

    }

    @Override
    public void start() {
        mIsRunning = true;
        mHandler.postDelayed(this, 10);
    }

    @Override
    public void stop() {
        mIsRunning = false;
        mHandler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        // Re-decodes any bitmap that recycler set to null, so drawing after a recycle still works.
        initBitMap();
        // The clip and white fill cover only the pulled-down strip, so nothing spills below the
        // header's current height.
        canvas.clipRect(0, 0, mWidth, mMoveHeight);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, mWidth, mMoveHeight, paint);
        drawRingBitmap(canvas);
        drawWkBitmap(canvas);
    }

    @Override
    public void recycler() {
        super.recycler();
        // Each bitmap is nulled after recycle so initBitMap decodes a fresh one instead of drawing
        // a recycled one.
        if (ringBitmap != null) {
            ringBitmap.recycle();
            ringBitmap = null;
        }
        if (wkBitmap != null) {
            wkBitmap.recycle();
            wkBitmap = null;
        }
    }

    private void initBitMap() {
        if (ringBitmap == null) {
            ringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_refresh_ring);
        }

        if (wkBitmap == null) {
            wkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_refresh_wk);
        }
    }

    private void drawRingBitmap(Canvas canvas) {
        canvas.save();
        // The integer division happens before the float conversion, so odd heights round down to
        // the pixel.
        float dy = mMoveHeight / 2;
        // State 0 resets the angle, so the next spin always starts from upright.
        if (getRefreshState() == 0) {
            mAngle = 0;
            canvas.drawBitmap(ringBitmap, (mWidth - ringBitmap.getWidth()) / 2,
                    dy - ringBitmap.getHeight() / 2, mPaint);
        }
        if (getRefreshState() == 1 || getRefreshState() == 2) {
            // The ring turns 20 degrees per draw call rather than per unit of time, so its speed
            // follows the invalidation rate.
            mAngle += 20;
            canvas.rotate(mAngle, mWidth / 2, dy);
            canvas.drawBitmap(ringBitmap, (mWidth - ringBitmap.getWidth()) / 2,
                    dy - ringBitmap.getHeight() / 2, mPaint);
        }
        canvas.restore();
    }

    private void drawWkBitmap(Canvas canvas) {
        canvas.save();
        float dy = mMoveHeight / 2;
        canvas.drawBitmap(wkBitmap, (mWidth - wkBitmap.getWidth()) / 2,
                dy - wkBitmap.getHeight() / 2, mPaint);
        canvas.restore();
    }
}
