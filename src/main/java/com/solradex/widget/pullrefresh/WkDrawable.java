/*
 * Draws a refresh header filled white, with a rotating bar bitmap and four cloud bitmaps. Their
 * placement follows the pulled height and the layout's refresh state. offsetTopAndBottom tracks
 * height and width, run invalidates every 20 ms after start, and each draw advances the bar angle
 * and cloud offset. The clouds are drawn after the bar, so they sit on top of it. recycler frees
 * the bitmaps, and draw reloads them through initBitMap.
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

import java.util.ArrayList;
import java.util.List;

public class WkDrawable extends RefreshDrawable implements Runnable {
    private Paint mPaint;
    private Context context;

    private int mWidth;
    private int mMoveHeight;

    private boolean mIsRunning;

    private Handler mHandler = new Handler();

    //云彩
    private float mTranslate;
    /**
     * List order matters: drawYunBitmap reads entries 0 to 3 by index.
     */
    private List<Bitmap> mYunBitmaps;
    private Bitmap mJinGuBitmap;
    private int mBitmapWidth, mBitmapHeight;
    /**
     * Carried between draws so states 1 and 2 keep rotating from the angle the pull left off at.
     */
    private float mAngle;

    public WkDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        this.context = context;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffffffff);
        mPaint.setStrokeWidth(1);
        initBitMap();
    }

    @Override
    public void setColorSchemeColors(int[] colors) {

    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // The height is accumulated from offsets rather than read from the layout, so it must
        // receive every offset to stay correct.
        mMoveHeight += offset;
        mWidth = getRefreshLayout().getMeasuredWidth();
        invalidateSelf();
    }

    @Override
    public void run() {
        // Keeps invalidating every 20 ms until stop removes the callback; mIsRunning is not
        // consulted here.
        invalidateSelf();
        mHandler.postDelayed(this, 20);
    }

    @Override
    public void setPercent(float percent) {

    }

    @Override
    public void start() {
        mIsRunning = true;
        mHandler.postDelayed(this, 20);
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
        // Reloads bitmaps that recycler set to null before any of them is used.
        initBitMap();
        canvas.clipRect(0, 0, mWidth, mMoveHeight);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, mWidth, mMoveHeight, paint);
        drawJinGuBitmap(canvas);
        drawYunBitmap(canvas);
    }

    @Override
    public void recycler() {
        super.recycler();
        if (mJinGuBitmap != null) {
            mJinGuBitmap.recycle();
            mJinGuBitmap = null;
        }
        // The list is dropped as a whole after recycling, and initBitMap rebuilds all four clouds
        // on the next draw.
        if (mYunBitmaps != null) {
            for (Bitmap bitmap : mYunBitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            mYunBitmaps = null;
        }
    }

    private void initBitMap() {
        if (mYunBitmaps == null) {
            mYunBitmaps = new ArrayList<>();
            mYunBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.yun1));
            mYunBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.yun2));
            mYunBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.yun3));
            mYunBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.yun4));
        }

        if (mJinGuBitmap == null) {
            mJinGuBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jingubang);
            mBitmapWidth = mJinGuBitmap.getWidth();
            mBitmapHeight = mJinGuBitmap.getHeight();
        }
    }

    private void drawJinGuBitmap(Canvas canvas) {
        canvas.save();

        // The bar stays hidden until the pull is more than twice its height.
        if (mMoveHeight > mBitmapHeight * 2) {
            float dx = (mWidth - mBitmapWidth) / 2;
            float dy = (mMoveHeight - mBitmapHeight) / 2;

            //角度 = （正弦用这个值     ----------------    1   ）   * 90度
            double v = 2.0 * (mMoveHeight - mBitmapHeight * 2) / 4 / mBitmapWidth;
            // In state 0, v = (height - 2*barHeight) / (2*barWidth), capped at 1. The angle is
            // asin(v) in radians times -90. For example, width 100, bar height 20 and pull 140
            // give v = 0.5 and about -47 degrees. Past v of about 0.84 the result would drop below
            // -90, so it is clamped there.
            if (getRefreshState() == 0) {
                if (v > 1) {
                    v = 1;
                }
                mAngle = (float) (Math.asin(v) * -90);
                if (mAngle < -90) {
                    mAngle = -90;
                }
                canvas.rotate(mAngle, mWidth / 2, mMoveHeight / 2);
                canvas.drawBitmap(mJinGuBitmap, dx, dy, mPaint);
            }
            // States 1 and 2 both add 30 degrees per draw around the header centre.
            if (getRefreshState() == 1) {
                mAngle += 30;
                canvas.rotate(mAngle, mWidth / 2, mMoveHeight / 2);
                canvas.drawBitmap(mJinGuBitmap, dx, dy, mPaint);
            }

            if (getRefreshState() == 2) {
                mAngle += 30;
                canvas.rotate(mAngle, mWidth / 2, mMoveHeight / 2);
                canvas.drawBitmap(mJinGuBitmap, dx, dy, mPaint);
            }
        }
        canvas.restore();
    }

    private void drawYunBitmap(Canvas canvas) {
        canvas.save();
        // Clouds 0 and 1 start at the left and move left at one and two times the offset. Clouds 2
        // and 3 start at the right and move right at three and one times it. Clouds 0 and 2 rest
        // their bottom edge on the vertical centre; the others hang from it.
        float dy = mMoveHeight / 2;

        //这里代表云彩距离左上角的距离
        if (getRefreshState() == 0) {
            mTranslate = 0;
        }
        // The offset grows by 5 px per draw, so the scroll speed follows the invalidation rate.
        if (getRefreshState() == 1) {
            //滚动速度
            mTranslate += 5;
        }
        if (getRefreshState() == 2) {
            // A huge offset pushes every cloud far off the visible area.
            mTranslate = Integer.MAX_VALUE;
        }
        //第一朵云彩
        canvas.drawBitmap(mYunBitmaps.get(0), -mTranslate, dy - mYunBitmaps.get(0).getHeight(), mPaint);
        //第二朵云彩
        canvas.drawBitmap(mYunBitmaps.get(1), -mTranslate * 2 + mYunBitmaps.get(0).getWidth() * 2.5f, dy - 15, mPaint);
        //第三朵云彩
        canvas.drawBitmap(mYunBitmaps.get(2), mTranslate * 3 + mWidth - mYunBitmaps.get(3).getWidth() * 4, dy - mYunBitmaps.get(2).getHeight(), mPaint);
        //第四朵云彩
        canvas.drawBitmap(mYunBitmaps.get(3), mTranslate + mWidth - mYunBitmaps.get(3).getWidth(), dy, mPaint);

        canvas.restore();
    }
}
