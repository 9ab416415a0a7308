/*
 * Draws the pull-down refresh header as a bitmap that grows with the pull, plus an optional
 * one-pixel divider at the header's bottom edge. offsetTopAndBottom accumulates the pull distance,
 * caps the drawn height at the layout's final offset and derives a scale from it, which draw and
 * drawBitmap use. Between start and stop, run re-posts itself on the shared Handler every 200 ms
 * and cycles through the resource frames. Near full extension, each tick also slides the image
 * left. mMoveOffset is shared by updateLevel, drawBitmap, start and stop.
 */
package com.solradex.widget.pullrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.solradex.widget.R;

public class CustomDrawable extends RefreshDrawable implements Runnable {
    private Context mContext;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mTop;
    /**
     * Pulled height capped at getFinalOffset(); used for the divider position, the visibility
     * thresholds and the scale.
     */
    private int mDrawHeight;
    private boolean mShowDivider;
    private int mDividerColor;
    private int mLevel;
    private static final float MAX_LEVEL = 100.0f;
    private int mBitmapWidth, mBitmapHeight;
    private int[] mDrawableSchemeResources;
    private Bitmap mBitmap;
    private boolean mIsRunning;
    private Handler mHandler = new Handler();
    /**
     * Ratio of mDrawHeight to the final offset, from 0.0 up to 1.0, because mDrawHeight is capped.
     */
    private float mScalePercent;
    int mMoveOffset = 0;

    /**
     * Only replaces the array; mBitmap keeps the old frame until the next animation tick calls
     * updateLevel.
     */
    public void setmDrawableSchemeResources(int[] mDrawableSchemeResources) {
        this.mDrawableSchemeResources = mDrawableSchemeResources;
    }

    public CustomDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        this.mContext = context;
        mShowDivider = false;
        mDividerColor = 0xffcccccc;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDividerColor);
        mPaint.setStrokeWidth(1);

        // The first frame is decoded here so that mBitmapWidth and mBitmapHeight are valid before
        // the first tick.
        mDrawableSchemeResources = new int[]{R.drawable.icon_pull_down1, R.drawable.icon_pull_down2};
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mDrawableSchemeResources[0]);
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();
    }

    public void setDividerColor(int color) {
        this.mDividerColor = color;
        mPaint.setColor(mDividerColor);
    }

    @Override
    public void setColorSchemeColors(int[] colors) {

    }

    @Override
    public void setShowDivider(boolean isShow) {
        this.mShowDivider = isShow;
    }

    private void updateLevel(int level) {
        //动态图片
        int index = level % mDrawableSchemeResources.length;
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mDrawableSchemeResources[index]);
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();

        // The leftward slide grows by 10 px per tick, but only while running and with the header
        // at least 97% extended.
        mMoveOffset += mIsRunning && mScalePercent >= .97 ? 10 : 0;
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        mHeight += offset;
        mDrawHeight = mHeight > getRefreshLayout().getFinalOffset() ?
                getRefreshLayout().getFinalOffset() : mHeight;
        // Positive only once the pull passes the final offset; draw then shifts the content down
        // by this much so it stays at the bottom of the header.
        mTop = mHeight - getRefreshLayout().getFinalOffset();

        mScalePercent = (float) mDrawHeight / (float) getRefreshLayout().getFinalOffset();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mWidth = bounds.width();
    }

    @Override
    public void run() {
        mLevel++;
        // Wraps after 100, so the level stays in 0..100 and the frame index stays valid.
        if (mLevel > MAX_LEVEL) {
            mLevel = 0;
        }

        if (mIsRunning) {
            // Re-posting before updating keeps the 200 ms cadence; stop removes the pending post.
            mHandler.postDelayed(this, 200);
            updateLevel(mLevel);
            invalidateSelf();
        }
    }

    @Override
    public void setPercent(float percent) {
    }

    @Override
    public void start() {
        mLevel = 0;
        mIsRunning = true;
        mMoveOffset = 0;
        mHandler.postDelayed(this, 20);
    }

    @Override
    public void stop() {
        mIsRunning = false;
        mMoveOffset = 0;
        mHandler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, mTop > 0 ? mTop : 0);

        // Nothing is drawn for a header 2 px or shorter, and the bitmap only appears past 30 px.
        if (mDrawHeight > 2) {
            if (mShowDivider) {
                canvas.drawLine(0, mDrawHeight, mWidth, mDrawHeight, mPaint);
            }

            if (mDrawHeight > 30) {
                drawBitmap(canvas);
            }
        }

        canvas.restore();
    }


    private void drawBitmp2() {
    }

    /**
     * 按下拉高度缩放图片，刷新时图片向左移动。
     */
    private void drawBitmap(Canvas canvas) {
        Matrix matrix = new Matrix();
        float scale;
        // A bitmap taller than the final offset is fitted to the drawn height minus 10 px (never
        // negative). A smaller one just follows the pull ratio.
        if (mBitmapHeight > getRefreshLayout().getFinalOffset()) {
            scale = Math.max(0, (float) (mDrawHeight - 10) / mBitmapHeight);

        } else {
            scale = mScalePercent;
        }
        int dx = (int) (mWidth - mBitmapWidth * scale) / 2;
        // With width 400, bitmap width 100 and scale 1, dx is 150. An offset of 40 gives x = 110.
        // Once the offset passes 150, the image snaps back to centred and the offset resets to 0,
        // so the slide loops.
        int dx1 = dx - mMoveOffset > 0 ? dx - mMoveOffset : dx;
        if (mMoveOffset > dx) {
            mMoveOffset = 0;
        }

        matrix.postScale(scale, scale);
        canvas.translate(dx1, (mDrawHeight - mBitmapHeight * scale) / 2);
        canvas.drawBitmap(mBitmap, matrix, mPaint);
    }

}
