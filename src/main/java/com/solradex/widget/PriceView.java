/*
 * Draws a line chart of (x, y) points that scrolls horizontally, with grid lines, axis labels, a
 * tinted area under the line, point markers and a popup box over one selected point. The public
 * bindPriceData methods turn raw points into x labels, a y scale and chart values. The private
 * bind methods then store these, set the value ranges and request a redraw. onMeasure derives the
 * plot rectangle, and onDraw maps values into it, caching their positions in mPoints. One shared
 * horizontal offset, mCurrentX, is added to every x at draw time; drags, flings and selection
 * change it, and checkRange keeps it within bounds.
 */
package com.solradex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PriceView extends View {


    //触摸左右移动
    OverScroller mScroller;
    /**
     * Horizontal offset added to every x coordinate at draw time. It starts at mValidRect.left,
     * where the smallest x value lands on the plot's left edge, and checkRange keeps it between
     * that and the offset that puts the last x label on the right edge.
     */
    private float mCurrentX;

    /**
     * Scale applied only to the popup box; animationScale animates it from 0 to 1 after a tap, and
     * setCurrentPosition resets it to 1.
     */
    private float mScale = 1;
    /**
     * Display density; sizes given in dp are multiplied by it.
     */
    private float mDensity;

    //width和height在onMeasure时赋值
    private float mWidth;
    private float mHeight;


    private float mPaddingLeft;
    private float mPaddingRight;
    private float mPaddingTop;
    private float mPaddingBottom;
    /**
     * Height of the band above the plot, 40dp, in which the x labels are vertically centred.
     */
    private float mTitleHeight;

    private Paint mXLabelPaint;
    private Paint mYLabelPaint;
    private Paint mYLinePaint;
    private Paint mValueLinePaint;
    private Paint mValuePointPaint;
    private Paint mValueSelectedPointPaint;//未选中的点画笔

    //提示框
    private Paint mInfoTextPaint;
    private Paint mInfoRectPaint;

    //阴影
    private Paint mShadowRectPaint;

    
    private List<Label> xLabels;
    private List<Label> yLabels;

    private List<PointF> mValues;  //value 横坐标放x，纵坐标放y
    /**
     * Pixel positions of mValues, built lazily in onDraw and cleared by bindValues. Each x is
     * relative and still needs mCurrentX added, while each y is already a screen coordinate.
     */
    private List<PointF> mPoints;

    private GestureDetectorCompat mGestureListener;

    /**
     * Turns touch gestures into dragging, flinging and point selection.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch down stops a running fling and clamps the offset where it stopped, so the
            // next drag starts from a valid position.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
                checkRange(mValidRect);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if(mPoints != null) {
                for (int i = 0; i < mPoints.size(); i++) {
                    PointF point = mPoints.get(i);
                    // A tap hits a point when it lies within three times the marker radius on both
                    // axes, about 13.5dp each way given the 4.5dp radius; the first matching point
                    // in list order wins.
                    if (Math.abs(point.x + mCurrentX - event.getX()) < mValuePointPaint.getStrokeWidth() * 3 && Math.abs(point.y - event.getY()) < mValuePointPaint.getStrokeWidth() * 3) {
                        mCurrentSelectedPosition = i;
                        animationScale();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //禁止父控件拦截事件
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // Only a mainly horizontal drag stops the parent from intercepting, so the parent
                // can still take mainly vertical drags.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is the previous finger x minus the current one, so dragging left gives a
            // positive distance and moves the content left.
            mCurrentX -= distanceX;
            checkRange(mValidRect);
            invalidate();
            // The drag counts as consumed only when it is mainly horizontal.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is truncated to int before being handed to the scroller.
            fling((int) velocityX);
            return true;
        }
    }


    /**
     * Each range is used as a pair, minimum in x and maximum in y; null means the labels gave no
     * usable range, and drawing for that axis is skipped, while the line also needs xValueRange.
     */
    private PointF xValueRange;
    private PointF yValueRange;

    /**
     * Plot area in view pixels, rebuilt on each measure and null until the first one.
     */
    private RectF mValidRect;

    /**
     * Index into mValues of the selected point; -1, or any index outside the list, means no point
     * is selected.
     */
    private int mCurrentSelectedPosition;

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurrentSelectedPosition = -1;
        customValue(attrs);
        
        
        // Binds built-in sample labels and values so the view has something to draw before
        // bindPriceData is called.
        generateValues();

        //打开滚动
        mScroller = new OverScroller(context);
    }

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, which also scrolls back to the selected point.
        initParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        
        if(xValueRange != null) {
            float hAxisMaxValue = xValueRange.y - xValueRange.x;
            // One x unit spans unitXWidth pixels; since bindXLabels limits the range to at most
            // five units, the plot shows about five units and the rest is reached by scrolling.
            float unitXWidth = (mValidRect.right - mValidRect.left) / hAxisMaxValue;
            
            Paint.FontMetricsInt fontMetricsInt = mXLabelPaint.getFontMetricsInt();
            // Half the sum of the font's top and bottom is the offset from the baseline to the
            // glyphs' vertical middle; subtracting it centres each label in the title band.
            int baseline =  (fontMetricsInt.bottom + fontMetricsInt.top) / 2;
            for (int i = 0; i < xLabels.size(); i++) {
                float fromX = (xLabels.get(i).getValue() - xValueRange.x) * unitXWidth + mCurrentX;
                float fromY = mValidRect.top - mTitleHeight / 2 - baseline;
                canvas.drawText(xLabels.get(i).getTitle(),
                        fromX,
                        fromY,
                        mXLabelPaint);
            }
        }

        if(yValueRange != null) {
            //绘制边框
            float vAxisMaxValue = yValueRange.y - yValueRange.x;
            float unitYWidth = (mValidRect.bottom - mValidRect.top) / vAxisMaxValue;
            //横向边框，每个刻度画一条，首尾为实线，其余为虚线
            for (int i = 0; i < yLabels.size(); i++) {
                // A value equal to yValueRange.x lands on mValidRect.bottom and one equal to
                // yValueRange.y on mValidRect.top; for example, a range of 1000 to 13000 over
                // 300px gives 0.025px per unit.
                float y = mValidRect.bottom - (yLabels.get(i).getValue() - yValueRange.x) * unitYWidth;
                if(i == 0 || i == yLabels.size() - 1) {
                    canvas.drawLine(mPaddingLeft, y, mWidth - mPaddingRight, y, mYLinePaint);
                } else {
                    canvas.drawPath(getDrawLinePath(mPaddingLeft, y, mWidth - mPaddingRight, y), mYLinePaint);//虚线
                }
                // Right-aligned text sits 5dp left of the right padding edge and 2dp above its
                // line; a label with an empty title still gets a grid line but no visible text.
                canvas.drawText(yLabels.get(i).getTitle(),
                        mWidth - mPaddingRight - mDensity * 5,
                        y - mDensity * 2,
                        mYLabelPaint);
            }
        }
        
        //绘制折线
        if(mValues != null && xValueRange != null) {
            // Positions are recomputed only after bindValues has cleared mPoints.
            if (mPoints == null) {
                mPoints = new ArrayList<>();
                for (int i = 0; i < mValues.size(); i++) {
                    PointF p = getPointPositionByValue(mValidRect, mValues.get(i).x, mValues.get(i).y);
                    mPoints.add(p);
                }
            }

            // The tinted area goes first, the line over it, then the markers and the popup on top.
            drawShadow(canvas, mPoints);
            drawPointLine(canvas, mPoints);
            drawPointAndInfo(canvas, mValidRect, mPoints, mCurrentSelectedPosition);
        }
    }

    @Override
    public void computeScroll() {
        // While a fling started by fling() runs, each frame copies the scroller's x into the
        // offset and redraws, which brings the next computeScroll until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if(mCurrentX != mScroller.getCurrX()){
                mCurrentX = mScroller.getCurrX();
                invalidate();
            }
        }
    }

    /**
     * Clamps mCurrentX to at most rc.left, so the first x value cannot move right of the plot's
     * left edge, and to at least the value that puts the last x label on rc.right. Example: rc
     * from 50 to 550, an x range of 0 to 5 and a last label of 11 give 100px per unit, a peek of
     * 1150 and a lower bound of 500 - 1100 + 50 = -550.
     */
    private void checkRange(RectF rc) {
        if(xValueRange == null) {
            return;
        }
        final float hAxisMaxValue = xValueRange.y - xValueRange.x;
        float unitXWidth = (rc.right - rc.left) / hAxisMaxValue;

        final float startXOfAxis = rc.left;
        final float peekXOfAxis = rc.left + (xLabels.get(xLabels.size() - 1).getValue() - xValueRange.x) * unitXWidth;
        
        if(mCurrentX >= startXOfAxis) {
            mCurrentX = startXOfAxis;
        }

        if(mCurrentX <= (rc.right - rc.left) - (peekXOfAxis - startXOfAxis) + rc.left) {
            mCurrentX = (rc.right - rc.left) - (peekXOfAxis - startXOfAxis) + rc.left;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the detector sees whole gesture sequences, including the up
        // that ends a tap.
        mGestureListener.onTouchEvent(event);
        return true;
    }

    /**
     * Starts a fling from the clamped offset, bounded the same way as checkRange but truncated to
     * int; y stays fixed at 0.
     */
    private void fling(int velocityX) {
        if(xValueRange == null) {
            return;
        }
        checkRange(mValidRect);

        float unitXWidth = (mValidRect.right - mValidRect.left) / (xValueRange.y - xValueRange.x);
        float peekXOfAxis = mValidRect.left + (xLabels.get(xLabels.size() - 1).getValue() - xValueRange.x) * unitXWidth;
        float startXOfAxis = mValidRect.left;
        // 上下无滑动，因此minY、maxY均为0
        int minX = (int) ((mValidRect.right - mValidRect.left) - (peekXOfAxis - startXOfAxis) + startXOfAxis);
        int maxX = (int) startXOfAxis;
        mScroller.fling((int) mCurrentX, 0, velocityX, 0, minX, maxX, 0, 0);
        // On API 16 and later, a redraw is posted for the next animation frame, which starts the
        // computeScroll loop.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        }
    }
    
    /**
     * Builds all paints and the gesture detector. Long press detection is off, so holding a finger
     * before dragging still scrolls.
     */
    private void customValue(AttributeSet attrs) {
        mDensity = getResources().getDisplayMetrics().density;
        mTitleHeight = mDensity * 40;
        
        mYLinePaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLinePaint.setColor(Color.LTGRAY);
        mYLinePaint.setStyle(Paint.Style.STROKE);
        mYLinePaint.setStrokeWidth(1);

        mXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXLabelPaint.setColor(Color.LTGRAY);
        mXLabelPaint.setTextAlign(Paint.Align.CENTER);
        mXLabelPaint.setTextSize(mDensity * 11);

        mYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLabelPaint.setColor(Color.LTGRAY);
        mYLabelPaint.setTextAlign(Paint.Align.RIGHT);
        mYLabelPaint.setTextSize(mDensity * 11);

        mInfoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoTextPaint.setColor(Color.WHITE);
        mInfoTextPaint.setTextAlign(Paint.Align.CENTER);
        mInfoTextPaint.setTextSize(mDensity * 11);

        mInfoRectPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoRectPaint.setColor(0xFF4081D6);
        mInfoRectPaint.setStyle(Paint.Style.FILL);

        mShadowRectPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowRectPaint.setColor(0x264081D6);
        mShadowRectPaint.setStyle(Paint.Style.FILL);

        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setColor(0xFF4081D6);
        mValueLinePaint.setStyle(Paint.Style.FILL);
        mValueLinePaint.setStrokeWidth(mDensity * 2);

        mValuePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePointPaint.setColor(0xFF4081D6);
        mValuePointPaint.setStyle(Paint.Style.FILL);
        // This paint's stroke width serves as the radius of every point marker and as the unit of
        // the tap tolerance, not as a stroke.
        mValuePointPaint.setStrokeWidth(mDensity * 4.5f);

        mValueSelectedPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueSelectedPointPaint.setColor(0xFF4081D6);
        mValueSelectedPointPaint.setStyle(Paint.Style.STROKE);
        mValueSelectedPointPaint.setStrokeWidth(mDensity * 2.5f);

        mGestureListener = new GestureDetectorCompat(getContext(), new GestureListener());
        mGestureListener.setIsLongpressEnabled(false);
    }

    /**
     * Rebuilds mValidRect from the measured size and padding, puts the offset back at the left
     * start, then re-centres the selected point, which also resets mScale to 1.
     */
    private void initParams() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
        initValidRectF();
        mCurrentX = mValidRect.left;
        setCurrentPosition(mCurrentSelectedPosition);
    }

    /**
     * Draws the popup for one value: its integer y with a fixed suffix, in a rounded box whose
     * bottom sits 10dp above the point, with a small triangle below. The box is the text bounds
     * plus 5dp on each side. The canvas is scaled by mScale around the box centre between save and
     * restore, so the scale does not reach later drawing.
     */
    private void drawTextInfo(Canvas canvas, RectF rc, PointF point) {
        canvas.save();
        String strInfo = String.format("%d\u5143/\u33a1", (int)point.y);

        PointF pt = getPointPositionByValue(rc, point.x, point.y);
        Rect textRect = new Rect();
        mInfoTextPaint.getTextBounds(strInfo, 0, strInfo.length(), textRect);
        Paint.FontMetricsInt fontMetricsInt = mInfoTextPaint.getFontMetricsInt();

        float width = textRect.width() + mDensity * 5 * 2;
        float height = textRect.height() + mDensity * 5 * 2;
        int fontSum = fontMetricsInt.bottom + fontMetricsInt.top;
        Path path = new Path();
        RectF rect = new RectF(pt.x + mCurrentX - width / 2, pt.y - height - mDensity * 10, pt.x + mCurrentX + width / 2, pt.y - mDensity * 10);
        canvas.scale(mScale, mScale, rect.centerX(), rect.centerY());

        float v = mDensity * 3;
        // The triangle has a 3dp half-width base on the box's bottom edge and its tip 3dp below.
        path.moveTo(rect.centerX() - v, rect.bottom);
        path.lineTo(rect.centerX(), rect.bottom + v);
        path.lineTo(rect.centerX() + v, rect.bottom);
        path.lineTo(rect.centerX() - v, rect.bottom);
        path.addRoundRect(rect, mDensity * 3, mDensity * 3, Path.Direction.CW);

        canvas.drawPath(path, mInfoRectPaint);
        // The baseline is the box centre minus half the font's top-plus-bottom sum, which centres
        // the glyphs in the box.
        canvas.drawText(strInfo, pt.x + mCurrentX, pt.y - mDensity * 10 - height / 2 - fontSum / 2f, mInfoTextPaint);
        canvas.restore();
    }

    //画虚线
    public Path getDrawLinePath(float fromX, float fromY, float toX, float toY) {
        // Builds a dashed line from separate segments, each 4dp long, advancing 1.5 times that and
        // so leaving 2dp gaps; lines within 0.1px of horizontal or vertical take dedicated
        // branches. Example at density 1 from x 0 to 20: dashes at 0-4, 6-10 and 12-16, then 18
        // exceeds 16 and the loop stops.
        Path path = new Path();
        float step = mDensity * 4;
        if(Math.abs(fromY - toY) < 0.1) {
            float dir = 1;
            if(fromX >= toX) {
                dir = -1;
            }
            float y = (fromY + toY)/2;
            while (fromX <= (toX - dir * step)) {
                path.moveTo(fromX, y);
                path.lineTo(fromX + dir * step, y);
                fromX += dir*step* 1.5;
            }
        } else if(Math.abs(fromX - toX) < 0.1) {
            float dir = 1;
            if(fromY >= toY) {
                dir = -1;
            }
            float x = (fromX + toX)/2;
            while (fromY <= (toY - dir * step)) {
                path.moveTo(x, fromY);
                path.lineTo(x, fromY + dir * step);
                fromY += dir*step* 1.5;
            }
        } else {
            float k = (toY - fromY)/(toX - fromX);
            float b = toY - k * toX;

            // The x step is step / sqrt(k*k + 1), the horizontal extent of a dash whose length
            // along the line is step; for k = 1 and a 4px step that is about 2.83px. This branch
            // walks only towards larger x.
            float x = k*k + 1;
            x = (float) (step / Math.sqrt(x));
            while (fromX <= (toX - x)) {
                path.moveTo(fromX, k * fromX + b);
                path.lineTo(fromX + x, k * (fromX + x) + b);
                fromX += x* 1.5;
            }
        }
        return path;
    }

    //阴影区域
    private void drawShadow(Canvas canvas, List<PointF> mPoints){
        // Needs at least one point, since the end strips read the first and last entries.
        if(mPoints == null || mPoints.size() < 1){
            return;
        }
        // Each segment gets a closed shape down to mHeight - mPaddingBottom, the same height as
        // mValidRect.bottom, filled with the translucent paint.
        for (int i = 1; i < mPoints.size(); i++) {
            PointF lastPoint = mPoints.get(i - 1);
            PointF currentPoint = mPoints.get(i);

            Path shadowPath = new Path();
            shadowPath.moveTo(lastPoint.x + mCurrentX, lastPoint.y);
            shadowPath.lineTo(currentPoint.x + mCurrentX, currentPoint.y);
            shadowPath.lineTo(currentPoint.x + mCurrentX, mHeight - mPaddingBottom);
            shadowPath.lineTo(lastPoint.x + mCurrentX, mHeight - mPaddingBottom);
            shadowPath.lineTo(lastPoint.x + mCurrentX, lastPoint.y);
            canvas.drawPath(shadowPath, mShadowRectPaint);
        }

        // Flat strips mWidth/12 wide carry the tint past the first and last points, matching the
        // line stubs in drawPointLine.
        PointF firstPoint = mPoints.get(0);
        canvas.drawRect(firstPoint.x + mCurrentX - mWidth / 12, firstPoint.y, firstPoint.x + mCurrentX, mHeight - mPaddingBottom, mShadowRectPaint);
        PointF lastPoint = mPoints.get(mPoints.size() - 1);
        canvas.drawRect(lastPoint.x + mCurrentX, lastPoint.y, lastPoint.x + mCurrentX + mWidth / 12, mHeight - mPaddingBottom, mShadowRectPaint);
    }

    //折线
    private void drawPointLine(Canvas canvas, List<PointF> mPoints){
        if(mPoints == null || mPoints.size() < 1){
            return;
        }
        for (int i = 1; i < mPoints.size(); i++) {
            PointF lastPoint = mPoints.get(i - 1);
            PointF currentPoint = mPoints.get(i);
            canvas.drawLine(lastPoint.x + mCurrentX, lastPoint.y, currentPoint.x + mCurrentX, currentPoint.y, mValueLinePaint);
        }

        PointF firstPoint = mPoints.get(0);
        // Horizontal stubs mWidth/12 long, at the end points' heights, carry the line past the
        // data.
        canvas.drawLine(firstPoint.x + mCurrentX - mWidth / 12, firstPoint.y, firstPoint.x + mCurrentX, firstPoint.y, mValueLinePaint);
        PointF lastPoint = mPoints.get(mPoints.size() - 1);
        canvas.drawLine(lastPoint.x + mCurrentX, lastPoint.y, lastPoint.x + mCurrentX + mWidth / 12, lastPoint.y, mValueLinePaint);
    }

    //画点
    private void drawPointAndInfo(Canvas canvas, RectF rc, List<PointF> mPoints, int position) {
        // Draws the selected point as a filled disc with its popup, and every other point as a
        // white disc with a coloured outline. The popup is given the value from mValues, because
        // drawTextInfo maps it to pixels again itself.
        if (mPoints == null) {
            return;
        }
        for (int i = 0; i < mPoints.size(); i++) {
            PointF point = mPoints.get(i);
            if (i == position) {
                canvas.drawCircle(point.x + mCurrentX, point.y, mValuePointPaint.getStrokeWidth(), mValuePointPaint);
                drawTextInfo(canvas, rc, mValues.get(mCurrentSelectedPosition));
            } else {
                // The shared paint is switched to white fill for the inner disc, then its colour
                // and stroke style are restored, so it is unchanged for the next point and the
                // next frame.
                int color = mValueSelectedPointPaint.getColor();
                mValueSelectedPointPaint.setColor(Color.WHITE);
                mValueSelectedPointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.x + mCurrentX, point.y, mValuePointPaint.getStrokeWidth(), mValueSelectedPointPaint);
                mValueSelectedPointPaint.setColor(color);
                mValueSelectedPointPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(point.x + mCurrentX, point.y, mValuePointPaint.getStrokeWidth(), mValueSelectedPointPaint);
            }
        }
    }

    /**
     * Insets left and right by a twelfth of the content width, so at width 600 with no padding the
     * plot runs from 50 to 550; the top leaves mTitleHeight under the top padding for the x
     * labels.
     */
    private void initValidRectF() {
        mValidRect = new RectF();
        mValidRect.left = mPaddingLeft + (mWidth - mPaddingLeft - mPaddingRight) / 12;
        mValidRect.right = mWidth - (mWidth - mPaddingLeft - mPaddingRight) / 12;

        mValidRect.top = mPaddingTop + mTitleHeight;
        mValidRect.bottom = mHeight - mPaddingBottom;
    }

    /**
     * Maps a value into rc. y comes out as a screen coordinate, while x is measured from rc.left
     * without it, so callers add mCurrentX or rc.left. Both ranges must be non-null. Example: a y
     * range of 1000 to 7000 with rc top 40 and bottom 340 gives 0.05px per unit, so 4000 maps to
     * 340 - 150 = 190.
     */
    private PointF getPointPositionByValue(RectF rc, float x, float y) {
        PointF pt = new PointF();
        float vVerticalMaxValue = yValueRange.y - yValueRange.x;
        float vunitYWidth = (rc.bottom - rc.top) / vVerticalMaxValue;
        float hAxisMaxValue = xValueRange.y - xValueRange.x;
        float unitXWidth = (rc.right - rc.left) / hAxisMaxValue;

        pt.x = unitXWidth * (x - xValueRange.x);
        pt.y = rc.bottom - vunitYWidth * (y - yValueRange.x);
        return pt;
    }

    /**
     * Restarts the popup scale from 0 to 1 over 200ms, redrawing on each frame.
     */
    private void animationScale(){
        mScale = 0;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    /**
     * Sorts the given list in place, ascending, and takes its first and last values as the y
     * range; fewer than two labels, or equal ends, leave yValueRange null.
     */
    private void bindYLabels(List<Label> labels) {
        yLabels = labels;
        yValueRange = null;
        Collections.sort(yLabels, new Comparator<Label>() {
            @Override
            public int compare(Label l1, Label l2) {
                return l1.getValue() - l2.getValue() > 0 ? 1 : -1;
            }
        });

        if(yLabels != null && yLabels.size() > 1) {
            float min = yLabels.get(0).getValue();
            float max = yLabels.get(yLabels.size() - 1).getValue();
            if (min < max) {
                yValueRange = new PointF(min, max);
            }
        }

        invalidate();
    }

    private void bindXLabels(List<Label> labels) {
        xLabels = labels;
        xValueRange = null;
        Collections.sort(xLabels, new Comparator<Label>() {
            @Override
            public int compare(Label l1, Label l2) {
                return l1.getValue() - l2.getValue() > 0 ? 1 : -1;
            }
        });

        if(xLabels != null && xLabels.size() > 1) {
            float min = xLabels.get(0).getValue();
            float max = xLabels.get(xLabels.size() - 1).getValue();
            if (min < max) {
                // The x range covers at most five units from the smallest label, which sets the
                // zoom: with labels 0 to 11 it is 0 to 5, and the rest scrolls into view. A span
                // under five fits entirely.
                float minRange = max - min >= 5 ? min + 5 : max;
                xValueRange = new PointF(min, minRange);
            }
        }

        invalidate();
    }

    /**
     * Keeps the list itself and sorts it by x in place. It also drops any selection and clears the
     * cached positions, so onDraw rebuilds them.
     */
    private void bindValues(List<PointF> values) {
        mCurrentSelectedPosition = -1;
        mValues = values;
        mPoints = null;

        Collections.sort(mValues, new Comparator<PointF>() {
            @Override
            public int compare(PointF l1, PointF l2) {
                return l1.x - l2.x > 0 ? 1 : -1;
            }
        });
        invalidate();
    }

    /**
     * Selects an index without animation. When the plot rectangle, values and x range exist and
     * the index is valid, it scrolls that point to the plot centre and clamps. Before the first
     * measure only the index is stored, and initParams applies it later. Example: rc from 50 to
     * 550 at 100px per unit, x 8: centerPos 850, offset 50 + 300 - 850 = -500, point at 800 - 500
     * = 300.
     */
    public void setCurrentPosition(int position) {
        mScale = 1;
        mCurrentSelectedPosition = position;
        if (mValidRect != null && mValues != null && xValueRange != null && mCurrentSelectedPosition >= 0 && mCurrentSelectedPosition < mValues.size()) {
            float centerPos = getPointPositionByValue(mValidRect, mValues.get(mCurrentSelectedPosition).x, mValues.get(mCurrentSelectedPosition).y).x + mValidRect.left;
            mCurrentX = mValidRect.left + (mValidRect.centerX() - centerPos);
            checkRange(mValidRect);
        }
    }

    /**
     * Binds the data, then selects posToDraw instead of the last point.
     */
    public void bindPriceData(@NonNull List<PointF> prices, int posToDraw) {
        bindPriceData(prices);
        setCurrentPosition(posToDraw);
    }

    //自动排序
    public void bindPriceData(@NonNull List<PointF> prices) {
        // Minimum and maximum are taken over positive y values only, truncated to int.
        int maxValue = Integer.MIN_VALUE;
        int minValue = Integer.MAX_VALUE;
        for (int i = 0; i < prices.size(); i++) {
            int priceY = (int)prices.get(i).y; // get price
            if(priceY > 0) {
                minValue = Math.min(minValue, priceY);
                maxValue = Math.max(maxValue, priceY);
            }
        }

        List<PriceView.Label> xLabels = new ArrayList<>();
        List<PriceView.Label> yLabels = new ArrayList<>();

        // Adds one x label per incoming entry, titled with the entry's x as an integer plus a
        // fixed suffix. Each entry's x is then overwritten with its index, so points are evenly
        // spaced and the caller's objects change.
        for (int i = 0; i < prices.size(); i++) {
            xLabels.add(new PriceView.Label(i, String.format("%d\u6708", (int)prices.get(i).x)));
            prices.get(i).x = i;
        }

        // The axis ends are the maximum rounded up and the minimum rounded down to thousands, and
        // the span is split into four steps rounded up to a thousand. Example: 3200 to 8700 gives
        // 3000 to 9000, and a step of 1500 becomes 2000.
        int yAxisMaxValue = (maxValue % 1000) != 0 ? (maxValue / 1000 +1) * 1000 : maxValue; // 向上取整到千
        int yAxisMinValue = (minValue / 1000) * 1000;
        int vStep = (yAxisMaxValue - yAxisMinValue) / 4;
        // A step under 1000 switches to a third of the minimum, rounded up to thousands, with a
        // base of that third rounded down. Example: 4200 to 5100 gives a step of 500, so the base
        // is 1000 and the step 1400 becomes 2000.
        if(vStep < 1000) {
            yAxisMinValue = (minValue / 3) / 1000 * 1000;
            vStep = minValue / 3;
            //向上取整到千
            if(vStep % 1000 != 0) {
                vStep = (vStep / 1000 + 1) * 1000;
            }
        } else {
            if (vStep % 1000 != 0) {
                vStep = (vStep / 1000 + 1) * 1000;
            }
        }

        DecimalFormat format = new DecimalFormat("0");
        // Seven labels run from one step below the base to five above, titled only at steps 0, 2
        // and 4. With base 3000 and step 2000 the range is 1000 to 13000, and the texts are 3000,
        // 7000 and 11000.
        yLabels.add(new PriceView.Label(yAxisMinValue + vStep * -1,""));
        yLabels.add(new PriceView.Label(yAxisMinValue + vStep * 0, format.format(vStep * 0 + yAxisMinValue )));
        yLabels.add(new PriceView.Label(yAxisMinValue + vStep * 1,""));
        yLabels.add(new PriceView.Label(yAxisMinValue + vStep * 2, format.format(vStep * 2 + yAxisMinValue )));
        yLabels.add(new PriceView.Label(yAxisMinValue + vStep * 3,""));
        yLabels.add(new PriceView.Label(yAxisMinValue + vStep * 4, format.format(vStep * 4 + yAxisMinValue )));
        yLabels.add(new PriceView.Label(yAxisMinValue + vStep * 5,""));

        //去除y值不大于0的数据
        Iterator<PointF> iterator = prices.iterator();
        // Entries are removed after their x was replaced, so the remaining points keep their
        // indices and a removed entry leaves a gap under its label.
        while(iterator.hasNext()) {
            PointF value = iterator.next();
            if(value.y <= 0) {
                iterator.remove();
            }
        }

        // Ranges are bound before values and selection, because setCurrentPosition needs
        // xValueRange; the selection then goes to the last remaining point.
        bindXLabels(xLabels);
        bindYLabels(yLabels);
        bindValues(prices);
        setCurrentPosition(prices.size() - 1);
    }


    /**
     * Sample data: untitled y labels from 1000 to 7000, so only grid lines show; twelve x labels
     * from 1, whose x range becomes 1 to 6; and one value per x label.
     */
    private void generateValues() {
        List<PriceView.Label> yLabels = new ArrayList<>();

        yLabels.add(new PriceView.Label(1000, ""));
        yLabels.add(new PriceView.Label(2000, ""));
        yLabels.add(new PriceView.Label(3000, ""));
        yLabels.add(new PriceView.Label(4000, ""));
        yLabels.add(new PriceView.Label(5000, ""));
        yLabels.add(new PriceView.Label(6000, ""));
        yLabels.add(new PriceView.Label(7000, ""));
        bindYLabels(yLabels);

        
        
        List<PriceView.Label> xLabels = new ArrayList<>();
        xLabels.add(new PriceView.Label(1, "1\u6708"));
        xLabels.add(new PriceView.Label(2, "2\u6708"));
        xLabels.add(new PriceView.Label(3, "3\u6708"));
        xLabels.add(new PriceView.Label(4, "4\u6708"));
        xLabels.add(new PriceView.Label(5, "5\u6708"));
        xLabels.add(new PriceView.Label(6, "6\u6708"));
        xLabels.add(new PriceView.Label(7, "7\u6708"));
        xLabels.add(new PriceView.Label(8, "8\u6708"));
        xLabels.add(new PriceView.Label(9, "9\u6708"));
        xLabels.add(new PriceView.Label(10, "10\u6708"));
        xLabels.add(new PriceView.Label(11, "11\u6708"));
        xLabels.add(new PriceView.Label(12, "12\u6708"));
        bindXLabels(xLabels);




        List<PointF> values = new ArrayList<>();
        values.add(new PointF(1, 2000));
        values.add(new PointF(2, 4000));
        values.add(new PointF(3, 3000));
        values.add(new PointF(4, 7000));
        values.add(new PointF(5, 3000));
        values.add(new PointF(6, 6000));
        values.add(new PointF(7, 5000));
        values.add(new PointF(8, 1000));
        values.add(new PointF(9, 3000));
        values.add(new PointF(10, 6000));
        values.add(new PointF(11, 2000));
        values.add(new PointF(12, 4000));
        bindValues(values);
    }


    /**
     * An axis mark: value places it in chart units and title is the text drawn there.
     */
    public static class Label {
        float value;
        String title;

        public Label(float value, String title) {
            this.value = value;
            this.title = title;
        }

        public float getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }
    }
}
