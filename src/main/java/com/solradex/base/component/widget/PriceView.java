/*
 * Draws a horizontally scrollable line chart: x labels along the top, solid and dashed horizontal
 * grid lines with y labels, a shaded area under the value line, and a pop-up bubble over one
 * selected point. bindPriceData turns a caller's list into x labels, rounded y labels and values,
 * and hands them to bindXLabels, bindYLabels and bindValues, which sort them and derive the value
 * ranges that drawing depends on. onMeasure rebuilds the plot rectangle, and onDraw converts
 * values to pixels once, caching them in mPoints. Every drawn x, the tap hit test and flings all
 * share one offset, mCurrentX, which checkRange clamps. Taps select a point and animate the
 * bubble's scale.
 */
package com.solradex.base.component.widget;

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
    /**
     * An axis position plus the text drawn there; labels with an empty title still place a grid
     * line but draw no visible text.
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

    private Paint mYLinePaint;
    private Paint mXLabelPaint;
    private Paint mYLabelPaint;
    private Paint mInfoTextPaint;
    private Paint mInfoRectPaint;
    private Paint mShadowRectPaint;
    private Paint mValueLinePaint;
    private Paint mValuePointPaint;
    private Paint mValueSelectedPointPaint;

    private float mWidth;
    private float mHeight;
    private float mPaddingLeft;
    private float mPaddingRight;
    private float mPaddingTop;
    private float mPaddingBottom;
    private float mTitleHeight;
    private float mDensity;
    /**
     * Plot area: inside the padding, minus one twelfth of the content width on each side and minus
     * mTitleHeight on top; rebuilt on every measure.
     */
    private RectF mValidRect;
    private GestureDetectorCompat mGestureListener;
    /**
     * Scale of the info bubble; animationScale runs it from 0 to 1, and setCurrentPosition resets
     * it to 1.
     */
    private float mScale = 1;
    OverScroller mScroller;
    /**
     * Index into mValues and mPoints of the point with the bubble, or -1 when none is selected.
     */
    private int mCurrentSelectedPosition = -1;
    /**
     * Horizontal scroll offset added to every cached point's x and every x label; mPoints hold
     * positions relative to the start of the x range, so scrolling changes only this value.
     */
    private float mCurrentX;

    private List<Label> xLabels;
    /**
     * Visible x window as (min, max) in label values; null unless there are at least two distinct
     * labels. Its width is capped at 5 units, so further labels lie off screen and are reached by
     * scrolling.
     */
    private PointF xValueRange;
    private List<Label> yLabels;
    private PointF yValueRange;
    private List<PointF> mValues;
    /**
     * Pixel positions of mValues, computed lazily in onDraw and set back to null by bindValues so
     * they are rebuilt for new data.
     */
    private List<PointF> mPoints;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customValue(attrs);
        // Binds built-in sample labels and values, so the view draws a chart before any real data
        // arrives.
        generateValues();

        mScroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure and resets mCurrentX to the plot's left edge, then recenters on
        // the selected point.
        initParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (xValueRange != null) {
            // Pixels per x unit. Example: a 600 px plot and range 1..6 give 120 px per unit, so
            // label 8 is drawn at 840 + mCurrentX.
            float pxByOneValue = (mValidRect.right - mValidRect.left) / (xValueRange.y - xValueRange.x);
            Paint.FontMetricsInt fm = mXLabelPaint.getFontMetricsInt();
            // top is negative, so this half-sum is negative and subtracting it moves the baseline
            // down, centering the text vertically in the title band above mValidRect.
            int fontHeight = (fm.bottom + fm.top) / 2;
            for (int i = 0; i < xLabels.size(); i++) {
                float totalPx = pxByOneValue * (xLabels.get(i).getValue() - xValueRange.x);
                float x = mCurrentX + totalPx;
                canvas.drawText(xLabels.get(i).getTitle(), x, mValidRect.top - mTitleHeight / 2 - fontHeight, mXLabelPaint);
            }
        }

        if (yValueRange != null) {
            float pxByOneValue = (mValidRect.bottom - mValidRect.top) / (yValueRange.y - yValueRange.x);
            for (int i = 0; i < yLabels.size(); i++) {
                float totalPx = pxByOneValue * (yLabels.get(i).getValue() - yValueRange.x);
                float y = mValidRect.bottom - totalPx;

                // The lowest and highest y labels get solid lines; the ones between get dashed
                // lines from getDrawLinePath.
                if ((i == 0 || i == yLabels.size() - 1)) {
                    canvas.drawLine(mPaddingLeft, y, mWidth - mPaddingRight, y, mYLinePaint);
                } else {
                    canvas.drawPath(getDrawLinePath(mPaddingLeft, y, mWidth - mPaddingRight, y), mYLinePaint);
                }
                // The y label text is right-aligned 5dp inside the right padding and sits 2dp
                // above its grid line.
                canvas.drawText(yLabels.get(i).getTitle(), mWidth - mPaddingRight - 5 * mDensity, y - 2 * mDensity, mYLabelPaint);
            }
        }

        if (mValues != null && xValueRange != null) {
            // Pixel positions are computed only once after bindValues clears the cache.
            if (mPoints == null) {
                mPoints = new ArrayList<>();
                for (int i = 0; i < mValues.size(); i++) {
                    mPoints.add(getPointPositionByValue(mValidRect, mValues.get(i).x, mValues.get(i).y));
                }
            }
            // Layer order matters: the shading goes first, then the line over it, then the dots
            // and the bubble on top.
            drawShadow(canvas, mPoints);
            drawPointLine(canvas, mPoints);
            drawPointAndInfo(canvas, mValidRect, mPoints, mCurrentSelectedPosition);
        }
    }

    @Override
    public void computeScroll() {
        // Applies the OverScroller position started in fling; each invalidate leads to another
        // draw, which calls computeScroll again, so this continues until the fling ends.
        if (mScroller.computeScrollOffset()) {
            if (mCurrentX != mScroller.getCurrX()) {
                mCurrentX = mScroller.getCurrX();
                invalidate();
            }
        }
    }

    /**
     * Clamps the horizontal offset mCurrentX. The left bound keeps the first label at the plot's
     * left edge; the right bound keeps the last label from moving left of the right edge. Does
     * nothing without xValueRange; needs at least one x label.
     */
    private void checkRange(RectF rectF) {
        if (xValueRange == null) {
            return;
        }
        float pxByOneValue = (rectF.right - rectF.left) / (xValueRange.y - xValueRange.x);
        float mStartValidX = rectF.left;
        float mEndValidX = rectF.left + (xLabels.get(xLabels.size() - 1).getValue() - xValueRange.x) * pxByOneValue;
        // Left bound: the first label cannot move right of the plot's left edge. Example: left 50,
        // right 650, range 1..6 (120 px per unit), last label 12 give mEndValidX = 50 + 11*120 =
        // 1370.
        if (mCurrentX >= mStartValidX) {
            mCurrentX = mStartValidX;
        }

        // Right bound: 600 - 1320 + 50 = -670 in the example, which puts the last label (1320 -
        // 670 = 650) exactly at the right edge. So mCurrentX stays within [-670, 50].
        if (mCurrentX <= (rectF.right - rectF.left) - (mEndValidX - mStartValidX) + rectF.left) {
            mCurrentX = (rectF.right - rectF.left) - (mEndValidX - mStartValidX) + rectF.left;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector; returning true keeps this view receiving the
        // rest of the gesture.
        mGestureListener.onTouchEvent(event);
        return true;
    }

    /**
     * Starts an OverScroller fling from the current offset with the same bounds as checkRange,
     * truncated to ints; computeScroll then applies the positions frame by frame.
     */
    private void fling(int velocityX) {
        if (xValueRange == null) {
            return;
        }
        checkRange(mValidRect);
        float pxByOneValue = (mValidRect.right - mValidRect.left) / (xValueRange.y - xValueRange.x);
        float mEndValidX = mValidRect.left + (xLabels.get(xLabels.size() - 1).getValue() - xValueRange.x) * pxByOneValue;
        float minX = (mValidRect.right - mValidRect.left) - (mEndValidX - mValidRect.left) + mValidRect.left;
        float maxX = mValidRect.left;
        mScroller.fling((int) mCurrentX, 0, velocityX, 0, (int) minX, (int) maxX, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Schedules the next frame so that computeScroll begins reading the fling's positions.
            postInvalidateOnAnimation();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during a fling stops it where it is; returning true is what lets
            // GestureDetector go on to report scrolls and flings.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
                checkRange(mValidRect);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll counts as horizontal when |distanceX| > |distanceY|; then the parent is told
            // not to intercept, so a horizontal drag inside a vertical scrolling container stays
            // with this view.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is the previous x minus the current x, so subtracting it moves the content
            // with the finger.
            mCurrentX = mCurrentX - distanceX;
            checkRange(mValidRect);
            invalidate();
            // Reports the event as handled only for horizontal movement.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            fling((int) velocityX);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mPoints != null) {
                for (int i = 0; i < mPoints.size(); i++) {
                    PointF point = mPoints.get(i);
                    // Hit box of three times the dot radius (4.5dp * 3 = 13.5dp) on each axis.
                    // Cached points are unscrolled, so mCurrentX is added back; the first match in
                    // list order wins.
                    if (Math.abs(point.x + mCurrentX - e.getX()) < mValuePointPaint.getStrokeWidth() * 3
                            && Math.abs(point.y - e.getY()) < mValuePointPaint.getStrokeWidth() * 3) {
                        mCurrentSelectedPosition = i;
                        // Pops the bubble in from zero scale over the newly selected point.
                        animationScale();
                        return true;
                    }
                }
            }

            return false;
        }
    }

    private void customValue(AttributeSet attrs) {
        mDensity = getResources().getDisplayMetrics().density;
        // Height of the band above the plot that holds the x labels, 40dp.
        mTitleHeight = 40 * mDensity;
        mYLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLinePaint.setColor(0xffcccccc);
        mYLinePaint.setStyle(Paint.Style.STROKE);
        mYLinePaint.setStrokeWidth(1);

        mXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXLabelPaint.setColor(0xffcccccc);
        mXLabelPaint.setTextAlign(Paint.Align.CENTER);
        mXLabelPaint.setTextSize(11 * mDensity);

        mYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLabelPaint.setColor(0xffcccccc);
        mYLabelPaint.setTextAlign(Paint.Align.RIGHT);
        mYLabelPaint.setTextSize(11 * mDensity);

        mInfoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoTextPaint.setColor(Color.WHITE);
        mInfoTextPaint.setTextAlign(Paint.Align.CENTER);
        mInfoTextPaint.setTextSize(11 * mDensity);

        mInfoRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoRectPaint.setColor(0xff4081d6);
        mInfoRectPaint.setStyle(Paint.Style.FILL);

        mShadowRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowRectPaint.setColor(0x264081d6);
        mShadowRectPaint.setStyle(Paint.Style.FILL);

        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setColor(0xff4081d6);
        mValueLinePaint.setStyle(Paint.Style.FILL);
        mValueLinePaint.setStrokeWidth(2 * mDensity);

        mValuePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePointPaint.setColor(0xff4081d6);
        mValuePointPaint.setStyle(Paint.Style.FILL);
        // This stroke width is used as the dot radius and as the unit for the tap hit box, not for
        // stroking, since the style is FILL.
        mValuePointPaint.setStrokeWidth(4.5f * mDensity);

        mValueSelectedPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueSelectedPointPaint.setColor(0xff4081d6);
        mValueSelectedPointPaint.setStyle(Paint.Style.STROKE);
        // Used for unselected points: drawPointAndInfo switches it to a white fill for one circle,
        // then back to this stroke ring.
        mValueSelectedPointPaint.setStrokeWidth(2.5f * mDensity);

        mGestureListener = new GestureDetectorCompat(getContext(), new GestureListener());
        // With long press disabled, holding a finger still before dragging still produces scroll
        // events.
        mGestureListener.setIsLongpressEnabled(false);
    }

    private void initParams() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
        initValidRectF();
        // Starts from the unscrolled position; setCurrentPosition then centers the selected point
        // when there is one.
        mCurrentX = mValidRect.left;
        setCurrentPosition(mCurrentSelectedPosition);
    }

    private void drawTextInfo(Canvas canvas, RectF rectF, PointF point) {
        canvas.save();
        // Bubble text: the integer part of the value's y followed by a unit suffix.
        String priceText = String.format("%d元/㎡", (int) point.y);
        PointF pointPosition = getPointPositionByValue(rectF, point.x, point.y);
        Rect textRect = new Rect();
        mInfoTextPaint.getTextBounds(priceText, 0, priceText.length(), textRect);
        Paint.FontMetricsInt fontMetricsInt = mInfoTextPaint.getFontMetricsInt();
        float rectWidth = textRect.width() + 5 * mDensity * 2;
        float rectHeight = textRect.height() + 5 * mDensity * 2;
        // The full bottom+top sum is used here; it is halved where the baseline is computed below.
        int fontHeight = (fontMetricsInt.bottom + fontMetricsInt.top);
        Path drawPath = new Path();
        // Box padded 5dp around the text bounds, centered on the point's screen x, with its bottom
        // 10dp above the point.
        RectF infoRectF = new RectF(pointPosition.x + mCurrentX - rectWidth / 2, pointPosition.y - rectHeight - 10 * mDensity,
                pointPosition.x + mCurrentX + rectWidth / 2, pointPosition.y - 10 * mDensity);
        // Scaling about the box's center makes the pop animation grow from there; save/restore
        // keeps the scale from affecting later drawing.
        canvas.scale(mScale, mScale, infoRectF.centerX(), infoRectF.centerY());
        // A small triangle pointer hanging 3dp below the box, added to the same path as the
        // rounded box so both are filled in one draw.
        drawPath.moveTo(infoRectF.centerX() - 3 * mDensity, infoRectF.bottom);
        drawPath.lineTo(infoRectF.centerX(), infoRectF.bottom + 3 * mDensity);
        drawPath.lineTo(infoRectF.centerX() + 3 * mDensity, infoRectF.bottom);
        drawPath.lineTo(infoRectF.centerX() - 3 * mDensity, infoRectF.bottom);
        drawPath.addRoundRect(infoRectF, 3 * mDensity, 3 * mDensity, Path.Direction.CW);
        canvas.drawPath(drawPath, mInfoRectPaint);
        // The baseline sits at the box's vertical center, shifted by half the font height sum.
        canvas.drawText(priceText, pointPosition.x + mCurrentX, pointPosition.y - 10 * mDensity - rectHeight / 2 - fontHeight / 2f, mInfoTextPaint);
        canvas.restore();
    }

    /**
     * Builds dashes 4dp long with 2dp gaps, so each step is 1.5 dash lengths. Example at density 1
     * from x=10 to 30: dashes 10-14, 16-20 and 22-26; the next start, 28, exceeds 30 - 4, so the
     * loop stops.
     */
    public Path getDrawLinePath(float startX, float startY, float endX, float endY) {
        Path drawPath = new Path();
        float width = 4 * mDensity;
        if (Math.abs(startY - endY) < 0.1) {
            if (!(startX < endX)) {
                width = -width;
            }

            float y = (startY + endY) / 2;
            for (float x = startX; x <= endX - width; x += width * 1.5) {
                drawPath.moveTo(x, y);
                drawPath.lineTo(x + width, y);
            }
        } else if (Math.abs(startX - endX) < 0.1) {
            if (!(startY < endY)) {
                width = -width;
            }

            float x = (startX + endX) / 2;
            for (float y = startY; y <= endY - width; y += width * 1.5) {
                drawPath.moveTo(x, y);
                drawPath.lineTo(x, y + width);
            }
        } else { //斜线
            float k = (endY - startY) / (endX - startX);
            float b = endY - k * endX;
            // Dividing by sqrt(1 + k^2) shortens the x step so each slanted dash is still 4dp long
            // along the line: dx * sqrt(1 + k^2) = width.
            width = (float) (width / Math.sqrt(1 + k * k));
            for (float x = startX; x <= endX - width; x += width * 1.5) {
                drawPath.moveTo(x, k * x + b);
                drawPath.lineTo(x + width, k * (x + width) + b);
            }
        }
        return drawPath;
    }

    private void drawShadow(Canvas canvas, List<PointF> points) {
        if (points != null && points.size() >= 1) {
            // Each segment's shading is a trapezoid from the line down to the bottom padding edge.
            for (int i = 1; i < points.size(); i++) {
                PointF startPoint = points.get(i - 1);
                PointF endPoint = points.get(i);
                Path path = new Path();
                path.moveTo(startPoint.x + mCurrentX, startPoint.y);
                path.lineTo(endPoint.x + mCurrentX, endPoint.y);
                path.lineTo(endPoint.x + mCurrentX, mHeight - mPaddingBottom);
                path.lineTo(startPoint.x + mCurrentX, mHeight - mPaddingBottom);
                path.lineTo(startPoint.x + mCurrentX, startPoint.y);
                canvas.drawPath(path, mShadowRectPaint);
            }

            PointF startPoint = points.get(0);
            // Flat shaded blocks extend one twelfth of the view width beyond the first and last
            // points.
            canvas.drawRect(startPoint.x + mCurrentX - mWidth / 12, startPoint.y, startPoint.x + mCurrentX, mHeight - mPaddingBottom, mShadowRectPaint);
            PointF endPoint = points.get(points.size() - 1);
            canvas.drawRect(endPoint.x + mCurrentX, endPoint.y, endPoint.x + mCurrentX + mWidth / 12, mHeight - mPaddingBottom, mShadowRectPaint);
        }
    }

    private void drawPointLine(Canvas canvas, List<PointF> points) {
        if (points != null && points.size() >= 1) {
            for (int i = 1; i < points.size(); i++) {
                PointF startPoint = points.get(i - 1);
                PointF endPoint = points.get(i);
                canvas.drawLine(startPoint.x + mCurrentX, startPoint.y, endPoint.x + mCurrentX, endPoint.y, mValueLinePaint);
            }
            PointF startPoint = points.get(0);
            // Matching flat line stubs at the first and last values' heights, the same width as
            // the shading extensions.
            canvas.drawLine(startPoint.x + mCurrentX - mWidth / 12, startPoint.y, startPoint.x + mCurrentX, startPoint.y, mValueLinePaint);
            PointF endPoint = points.get(points.size() - 1);
            canvas.drawLine(endPoint.x + mCurrentX, endPoint.y, endPoint.x + mCurrentX + mWidth / 12, endPoint.y, mValueLinePaint);

        }
    }

    private void drawPointAndInfo(Canvas canvas, RectF rectF, List<PointF> points, int selectedPosition) {
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                // The selected point is a filled dot with the bubble; other points get a white
                // fill under a colored ring, which hides the line passing through them.
                if (i == selectedPosition) {
                    canvas.drawCircle(point.x + mCurrentX, point.y, mValuePointPaint.getStrokeWidth(), mValuePointPaint);
                    // Passes the raw value, not the cached pixel point, because drawTextInfo
                    // converts to pixels itself.
                    drawTextInfo(canvas, rectF, mValues.get(mCurrentSelectedPosition));
                } else {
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
    }

    private void initValidRectF() {
        mValidRect = new RectF();
        // Example: width 720 with no padding gives a margin of 60, so left 60 and right 660.
        mValidRect.left = mPaddingLeft + (mWidth - mPaddingLeft - mPaddingRight) / 12;
        mValidRect.right = mWidth - (mWidth - mPaddingLeft - mPaddingRight) / 12;
        mValidRect.top = mPaddingTop + mTitleHeight;
        mValidRect.bottom = mHeight - mPaddingBottom;
    }


    private PointF getPointPositionByValue(RectF rectF, float x, float y) {
        PointF point = new PointF();
        float ypxByOneValue = (rectF.bottom - rectF.top) / (yValueRange.y - yValueRange.x);
        float xpxByOneValue = (rectF.right - rectF.left) / (xValueRange.y - xValueRange.x);
        // The x result leaves out rectF.left; mCurrentX supplies the left edge when drawing.
        point.x = (x - xValueRange.x) * xpxByOneValue;
        // Flipped because canvas y grows downward. Example: top 100, bottom 500, range 0..4000
        // give 0.1 px per unit, so y 2000 maps to 300.
        point.y = rectF.bottom - (y - yValueRange.x) * ypxByOneValue;
        return point;
    }

    private void animationScale() {
        // Starts at zero so the bubble grows in; each animation frame redraws the view with the
        // new scale.
        mScale = 0f;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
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

    private void bindYLabels(List<Label> labels) {
        yLabels = labels;
        yValueRange = null;
        // Sorted ascending so the first and last labels give the range's ends.
        Collections.sort(yLabels, new Comparator<Label>() {
            @Override
            public int compare(Label lhs, Label rhs) {
                return lhs.getValue() - rhs.getValue() > 0 ? 1 : -1;
            }
        });

        // At least two labels with different values are needed; otherwise yValueRange stays null
        // and neither grid lines nor values are drawn.
        if (yLabels != null && yLabels.size() > 1) {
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
            public int compare(Label lhs, Label rhs) {
                return lhs.getValue() - rhs.getValue() > 0 ? 1 : -1;
            }
        });
        if (xLabels != null && xLabels.size() > 1) {
            float min = xLabels.get(0).getValue();
            float max = xLabels.get(xLabels.size() - 1).getValue();
            if (min < max) {
                // The window is capped at 5 units. Example: labels 0..11 give range (0, 5), so
                // labels 0 through 5 span the plot and the rest need scrolling.
                if ((max - min) >= 5) {
                    max = min + 5;
                }
                xValueRange = new PointF(min, max);
            }
        }
        invalidate();
    }

    private void bindValues(List<PointF> values) {
        // New data clears the selection and the pixel cache; the list passed in is sorted by x in
        // place.
        mCurrentSelectedPosition = -1;
        mValues = values;
        mPoints = null;
        Collections.sort(mValues, new Comparator<PointF>() {
            @Override
            public int compare(PointF lhs, PointF rhs) {
                return lhs.x - rhs.x > 0 ? 1 : -1;
            }
        });
        invalidate();
    }

    public void setCurrentPosition(int position) {
        // Resets the bubble to full scale, so a selection made in code shows without the pop
        // animation.
        mScale = 1;
        mCurrentSelectedPosition = position;
        if (mValidRect != null) {
            if (mValues != null && xValueRange != null && position >= 0 && position < mValues.size()) {
                // Adds left to get the point's screen x with mCurrentX at its reset value.
                // Example: left 50, center 350, point.x 960 give x 1010 and mCurrentX = 50 + (350
                // - 1010) = -610, so the point lands at 960 - 610 = 350.
                float x = getPointPositionByValue(mValidRect, mValues.get(position).x, mValues.get(position).y).x + mValidRect.left;
                mCurrentX = mValidRect.left + (mValidRect.centerX() - x);
                checkRange(mValidRect);
            }
        }
    }


    public void bindPriceData(@NonNull List<PointF> pointFs, int currentPosition) {
        // The one-argument overload already selects the last point; the given position replaces
        // that choice.
        bindPriceData(pointFs);
        setCurrentPosition(currentPosition);
    }

    public void bindPriceData(@NonNull List<PointF> pointFs) {
        // Min and max come only from values whose integer part is positive, since other values are
        // dropped below.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < pointFs.size(); i++) {
            float value = pointFs.get(i).y;
            if ((int) value > 0) {
                min = (int) Math.min(min, value);
                max = (int) Math.max(max, value);
            }
        }

        List<PriceView.Label> xLabels = new ArrayList<>();
        List<PriceView.Label> yLabels = new ArrayList<>();
        //xLabel
        for (int i = 0; i < pointFs.size(); i++) {
            // Each x label is positioned by list index, with its title taken from the original x
            // as an integer; the caller's points then have x rewritten to that index.
            xLabels.add(new PriceView.Label(i, String.format("%d月", (int) pointFs.get(i).x)));
            pointFs.get(i).x = i;
        }
        //yLabel
        int startY = 0, diffY = 0;
        // Rounds max up to a multiple of 1000. Example: y values 12500..18300 give max 19000,
        // roundedMin 12000 and a step of 7000/4 = 1750.
        if (max % 1000 != 0) {
            max = (max / 1000 + 1) * 1000;
        }
        int roundedMin = (min / 1000) * 1000;
        diffY = (max - roundedMin) / 4;
        // Narrow spread case. Example: min 3500, max 3900 give max 4000, roundedMin 3000 and a
        // step of 250, so value = 1166, startY = 1000 and step = 2000.
        if (diffY < 1000) {
            int value = min / 3;
            startY = (value / 1000) * 1000;
            if (value % 1000 == 0) {
                diffY = value;
            } else {
                diffY = (value / 1000 + 1) * 1000;
            }
        } else {
            // Wide spread case: in the 12500..18300 example, startY is 12000 and the step 1750
            // rounds up to 2000.
            startY = roundedMin;
            if (diffY % 1000 != 0) {
                diffY = (diffY / 1000 + 1) * 1000;
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat("0");
        // Seven evenly spaced labels with text on every second one; the extra step below startY
        // and above the fourth step adds headroom. In the 12500..18300 example they run from 10000
        // to 22000, with 12000, 16000 and 20000 shown.
        yLabels.add(new Label(startY - diffY * 1, ""));
        yLabels.add(new Label(startY + diffY * 0, decimalFormat.format((startY + diffY * 0))));
        yLabels.add(new Label(startY + diffY * 1, ""));
        yLabels.add(new Label(startY + diffY * 2, decimalFormat.format((startY + diffY * 2))));
        yLabels.add(new Label(startY + diffY * 3, ""));
        yLabels.add(new Label(startY + diffY * 4, decimalFormat.format((startY + diffY * 4))));
        yLabels.add(new Label(startY + diffY * 5, ""));

        // Non-positive values are removed only after the x labels are built, so their x positions
        // remain on the axis without a point.
        for (Iterator<PointF> iterable = pointFs.iterator(); iterable.hasNext(); ) {
            PointF pointF = iterable.next();
            if (pointF.y <= 0) {
                iterable.remove();
            }
        }
        bindXLabels(xLabels);
        bindYLabels(yLabels);
        bindValues(pointFs);
        // Selects and centers the most recent point by default.
        setCurrentPosition(pointFs.size() - 1);
    }

    /**
     * Placeholder data: a fixed y scale, a twelve-label x axis and one value per label.
     */
    private void generateValues() {
        List<Label> yLabels = new ArrayList<>();
        yLabels.add(new Label(1000f, ""));
        yLabels.add(new Label(2000f, ""));
        yLabels.add(new Label(3000f, ""));
        yLabels.add(new Label(4000f, ""));
        yLabels.add(new Label(5000f, ""));
        yLabels.add(new Label(6000f, ""));
        yLabels.add(new Label(7000f, ""));
        bindYLabels(yLabels);

        List<Label> labels = new ArrayList<>();
        labels.add(new Label(1f, "1月"));
        labels.add(new Label(2f, "2月"));
        labels.add(new Label(3f, "3月"));
        labels.add(new Label(4f, "4月"));
        labels.add(new Label(5f, "5月"));
        labels.add(new Label(6f, "6月"));
        labels.add(new Label(7f, "7月"));
        labels.add(new Label(8f, "8月"));
        labels.add(new Label(9f, "9月"));
        labels.add(new Label(10f, "10月"));
        labels.add(new Label(11f, "11月"));
        labels.add(new Label(12f, "12月"));
        bindXLabels(labels);

        List<PointF> values = new ArrayList<>();
        values.add(new PointF(1f, 2000f));
        values.add(new PointF(2f, 4000f));
        values.add(new PointF(3f, 3000f));
        values.add(new PointF(4f, 7000f));
        values.add(new PointF(5f, 3000f));
        values.add(new PointF(6f, 6000f));
        values.add(new PointF(7f, 5000f));
        values.add(new PointF(8f, 1000f));
        values.add(new PointF(9f, 3000f));
        values.add(new PointF(10f, 6000f));
        values.add(new PointF(11f, 2000f));
        values.add(new PointF(12f, 4000f));
        bindValues(values);
    }
}
