/*
 * Pull-to-refresh header drawable that shows a bitmap scaled to how far the layout is pulled and,
 * while refreshing, cycles through frame images. offsetTopAndBottom accumulates the pull height
 * and derives the clamped draw height, top shift and scale ratio that draw reads. start posts this
 * Runnable to a Handler. Each run advances a counter, reposts itself every 200 ms and swaps the
 * bitmap. Once the header is pulled nearly fully, it also slides the bitmap left until drawBitmap
 * wraps it back. stop clears the flag and removes pending posts.
 */
package com.solradex.base.component.widget.pullrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.solradex.base.R;

public class CustomDrawable extends RefreshDrawable implements Runnable {

    // 动画帧计数的最大值
    private static final float MAX_LEVEL = 100f;


    // 动画各帧的图片资源
    private int[] mDrawableSchemeResources;

    private boolean mIsRunning; // 是否正在刷新

    private boolean mShowDivider; // 是否显示分割线

    private int mDividerColor; // 分割线的颜色
    private Context mContext;
    private Paint mPaint; // 画笔

    private int mWidth; // 宽度
    private int mHeight; // 高度
    private int mDrawHeight; // 旋转下拉的高度

    private int mTop; // HeadView的Top

    private float mScalePercent; // Scale变化的比例

    private int mLevel; // 当前旋转的状态
    private Bitmap mBitmap;
    /**
     * 图片的宽度
     */
    private int mBitmapWidth;
    /**
     * 图片的高度
     */
    private int mBitmapHeight;
    /**
     * Leftward shift in pixels for the bitmap; grown by updateLevel, reset to 0 by start, by stop,
     * and by drawBitmap once it passes the centered x.
     */
    int mMoveOffset = 0;

    private Handler mHandler = new Handler();

    public CustomDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        this.mContext = context;
        mShowDivider = false;

        mDividerColor = 0xffcccccc; // 设置默认的分割线颜色
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDividerColor);
        mPaint.setStrokeWidth(1.0f);

        mDrawableSchemeResources = new int[]{R.drawable.icon_pull_down1,R.drawable.icon_pull_down2};

        // 加载第一帧图片
        mBitmap = BitmapFactory.decodeResource(context.getResources(), mDrawableSchemeResources[0]);
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();
    }

    /**
     * Must be non-empty, since updateLevel indexes it by level modulo its length; the decoded
     * bitmap stays until the next tick.
     */
    public void setmDrawableSchemeResources(int[] drawableSchemeColors) {
        this.mDrawableSchemeResources = drawableSchemeColors;
    }

    // 设置分割线的颜色
    public void setDividerColor(int dividerColor) {
        this.mDividerColor = dividerColor;
        mPaint.setColor(mDividerColor);
    }

    // 设置是否显示分割线
    @Override
    public void setShowDivider(boolean showDivider) {
        this.mShowDivider = showDivider;
    }

    @Override
    public void setPercent(float percent) {
    }

    /**
     * Picks frame level modulo frame count (level 3 with two frames gives index 1) and refreshes
     * the size drawBitmap scales and centers by.
     */
    private void updateLevel(int level) {
        // 切换到当前帧的图片，下拉到位时向左移动
        int currentId = level % mDrawableSchemeResources.length;
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mDrawableSchemeResources[currentId]);
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();
        // The slide advances 10 px per tick only while refreshing and pulled to at least 97% of
        // the final offset.
        mMoveOffset = mIsRunning && mScalePercent>=0.97?mMoveOffset + 10:mMoveOffset;
    }

    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {

    }

    /**
     * Offsets are deltas added to mHeight. With final offset 200, a height of 250 gives draw
     * height 200, top 50, scale 1.0; a height of 100 gives 100, -50, 0.5.
     */
    @Override
    public void offsetTopAndBottom(int offset) {
        mHeight += offset;
        mDrawHeight = mHeight > getRefreshLayout().getFinalOffset() ? getRefreshLayout().getFinalOffset() : mHeight;
        mTop = mHeight - getRefreshLayout().getFinalOffset();
        mScalePercent = 1f * mDrawHeight / getRefreshLayout().getFinalOffset();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mWidth = bounds.width();
    }

    @Override
    public void run() {
        // The counter resets to 0 once it passes MAX_LEVEL; when not running there is no repost or
        // redraw, so the loop ends.
        mLevel++;
        if (mLevel > MAX_LEVEL) {
            mLevel = 0;
        }
        if (mIsRunning) {
            mHandler.postDelayed(this, 200);
            updateLevel(mLevel);
            invalidateSelf();
        }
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

    // 绘制Drawable
    @Override
    public void draw(Canvas c) {
        c.save();
        // Shifts down only when pulled past the final offset, keeping content at the bottom of the
        // exposed header.
        c.translate(0, mTop > 0 ? mTop : 0);
        // Nothing is drawn until more than 2 px are exposed; the bitmap needs more than 30 px.
        if (mDrawHeight > 2) {
            if (mShowDivider) {
                // 画一条横线到Canvas 
                c.drawLine(0, mDrawHeight, mWidth, mDrawHeight, mPaint);
            }
            if (mDrawHeight > 30) {
                drawBitmap(c);
            }
        }
        c.restore();
    }

    private void drawBitmp2() {
    }

    private void drawBitmap(Canvas canvas) {
        // 构造一个Matrix矩阵
        Matrix matrix = new Matrix();
        // 设置图像的缩放比例
        float scale;
        // A bitmap taller than the final offset is fitted to the draw height less 10 px, never
        // below 0; otherwise it scales with the pull ratio.
        if (mBitmapHeight > getRefreshLayout().getFinalOffset()){
                scale = Math.max(0f, (float) (mDrawHeight - 10) / mBitmapHeight);
        } else {
            scale = mScalePercent;
        }
        // Width 720, bitmap width 120, scale 1.0 gives startX 300; offset 40 gives dx 260. If dx
        // would be 0 or less, the centered x is used.
        int startX = (int) (mWidth - mBitmapWidth * scale) / 2;
        int dx = startX - mMoveOffset > 0 ? startX - mMoveOffset : startX;
        if (mMoveOffset > startX) {
            mMoveOffset = 0;
        }
        // 设置缩放比例
        matrix.postScale(scale, scale);
        canvas.translate(dx, (mDrawHeight - mBitmapHeight * scale) /2);
        // 画图像
        canvas.drawBitmap(mBitmap, matrix, mPaint);
    }
}
