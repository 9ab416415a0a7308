/*
 * Custom view that maps chart values to pixels inside a plot rectangle and draws the grid, the
 * axis labels and the lines on each onDraw. getPlotRect derives that rectangle from the padding,
 * the viewport margins and room for one row of horizontal axis text. toScreenX and toScreenY scale
 * the viewport into the rectangle, with y growing upward. The setters only store values and
 * invalidate, so they can be called in any order, before or after layout. A tap is hit-tested
 * against every point with the same mapping, and the first point within 20 dp goes to the
 * listener.
 */
package com.solradex.widget.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart: lines of points over a viewport of chart values, with grid lines, the horizontal
 * axis texts (by x value) under the plot and the vertical values left of it. A tap near a point
 * reports it.
 */
public class LineChartView extends View {

    /**
     * Called with the first point found within touch range and the line that holds it.
     */
    public interface OnChartPointClickListener {
        void onPointClick(LinePoint point, Line line);
    }

    private final List<Line> mLines = new ArrayList<>();
    private final float mDensity;
    private final Paint mGridPaint = new Paint();
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * left and right are the minimum and maximum x, and top and bottom the minimum and maximum y,
     * in chart units rather than screen coordinates; the default covers 0 to 10 on both axes.
     */
    private final RectF mViewPort = new RectF(0, 0, 10, 10);
    private final Rect mViewPortMargins = new Rect();
    private final Rect mHorValuesMargins = new Rect();
    private final Rect mVerValuesMargins = new Rect();
    /**
     * Grid spacing and start offsets are in chart units; a spacing of 0 or less turns off that
     * direction.
     */
    private float mGridWidth;
    private float mGridWidthOffset;
    private float mGridHeight;
    private float mGridHeightOffset;
    private boolean mHorViewDraw = true;
    /**
     * Keys are x values in chart units, and each label is centred on its key.
     */
    private SparseArray<String> mHorValuesText;
    private OnChartPointClickListener mOnPointClickListener;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mGridPaint.setColor(0xFFE5E5E5);
        mValuePaint.setColor(0xFF999999);
        mValuePaint.setTextSize(10 * mDensity);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public void addLine(Line line) {
        mLines.add(line);
        invalidate();
    }

    /** The chart values shown: x from minX to maxX, y from minY to maxY. */
    public void setViewPort(float minX, float minY, float maxX, float maxY) {
        mViewPort.set(minX, minY, maxX, maxY);
        invalidate();
    }

    /**
     * Grid: a vertical line every gridWidth (x values) from widthOffset, a horizontal one every
     * gridHeight (y values) from heightOffset; 0 draws none.
     */
    public void setGridSize(float gridWidth, float widthOffset, float gridHeight, float heightOffset) {
        mGridWidth = gridWidth;
        mGridWidthOffset = widthOffset;
        mGridHeight = gridHeight;
        mGridHeightOffset = heightOffset;
        invalidate();
    }

    /** Whether the horizontal grid lines are drawn. */
    public void setHorViewDraw(boolean horViewDraw) {
        mHorViewDraw = horViewDraw;
        invalidate();
    }

    /** Texts under the plot, by x value. */
    public void setHorValuesText(SparseArray<String> horValuesText) {
        mHorValuesText = horValuesText;
        invalidate();
    }

    /** Space around the plot, in dp. */
    public void setViewPortMarginsDP(int left, int top, int right, int bottom) {
        mViewPortMargins.set(dp(left), dp(top), dp(right), dp(bottom));
        invalidate();
    }

    /** Space around the horizontal axis texts, in dp. */
    public void setHorValuesMarginsDP(int left, int top, int right, int bottom) {
        mHorValuesMargins.set(dp(left), dp(top), dp(right), dp(bottom));
        invalidate();
    }

    /** Space around the vertical values, in dp. */
    public void setVerValuesMarginsDP(int left, int top, int right, int bottom) {
        mVerValuesMargins.set(dp(left), dp(top), dp(right), dp(bottom));
        invalidate();
    }

    public void setOnPointClickListener(OnChartPointClickListener listener) {
        mOnPointClickListener = listener;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 3 dp at density 2.625 gives 7.875 + 0.5 =
        // 8.375, which truncates to 8.
        return (int) (value * mDensity + 0.5f);
    }

    private RectF getPlotRect() {
        // One row of text height is reserved below the plot for the horizontal axis labels,
        // together with their top and bottom margins.
        float textHeight = mValuePaint.getTextSize();
        return new RectF(getPaddingLeft() + mViewPortMargins.left,
                getPaddingTop() + mViewPortMargins.top,
                getWidth() - getPaddingRight() - mViewPortMargins.right,
                getHeight() - getPaddingBottom() - mViewPortMargins.bottom - mHorValuesMargins.top
                        - mHorValuesMargins.bottom - textHeight);
    }

    private float toScreenX(RectF plot, float x) {
        // A viewport of zero width falls back to 1, which avoids dividing by zero.
        float width = mViewPort.width() == 0 ? 1 : mViewPort.width();
        // For example, with viewport x from 0 to 10 and a plot from 40 to 440 px, x = 5 maps to 40
        // + 0.5 * 400 = 240.
        return plot.left + (x - mViewPort.left) / width * plot.width();
    }

    private float toScreenY(RectF plot, float y) {
        float height = mViewPort.height() == 0 ? 1 : mViewPort.height();
        // Measured up from the plot bottom because screen y grows downward. For example, with y
        // from 0 to 100 and a plot from 20 to 220 px, y = 25 maps to 220 - 0.25 * 200 = 170.
        return plot.bottom - (y - mViewPort.top) / height * plot.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF plot = getPlotRect();
        // Nothing is drawn when the margins leave no room; this also covers the case where the
        // view has no size yet.
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        // The grid is drawn first so lines draw over it; lines follow in the order they were
        // added, so later lines are on top.
        drawGrid(canvas, plot);
        for (Line line : mLines) {
            drawLine(canvas, plot, line);
        }
    }

    private void drawGrid(Canvas canvas, RectF plot) {
        if (mGridWidth > 0) {
            // Starts at the viewport minimum plus the offset and steps until past the maximum. For
            // example, 0 to 10 with spacing 2 and offset 1 gives x = 1, 3, 5, 7, 9.
            for (float x = mViewPort.left + mGridWidthOffset; x <= mViewPort.right; x += mGridWidth) {
                float sx = toScreenX(plot, x);
                canvas.drawLine(sx, plot.top, sx, plot.bottom, mGridPaint);
            }
        }
        if (mGridHeight > 0) {
            for (float y = mViewPort.top + mGridHeightOffset; y <= mViewPort.bottom; y += mGridHeight) {
                float sy = toScreenY(plot, y);
                // Turning horizontal lines off still leaves the value labels at each step.
                if (mHorViewDraw) {
                    canvas.drawLine(plot.left, sy, plot.right, sy, mGridPaint);
                }
                // The label is y truncated toward zero, so 12.7 prints as 12.
                String text = String.valueOf((long) y);
                float textX = plot.left - mVerValuesMargins.right - mValuePaint.measureText(text);
                // The text is right-aligned to the plot's left edge minus the right margin, but it
                // never starts left of the left margin.
                canvas.drawText(text, Math.max(mVerValuesMargins.left, textX), sy, mValuePaint);
            }
        }
        // The baseline of the plot is always drawn, whatever the grid settings.
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, mGridPaint);
        if (mHorValuesText != null) {
            // The text baseline sits one text size below the plot bottom plus the top margin,
            // inside the row that getPlotRect reserved.
            float baseline = plot.bottom + mHorValuesMargins.top + mValuePaint.getTextSize();
            for (int i = 0; i < mHorValuesText.size(); i++) {
                String text = mHorValuesText.valueAt(i);
                if (text == null) {
                    continue;
                }
                // Subtracting half the measured width centres the label on its x key.
                float sx = toScreenX(plot, mHorValuesText.keyAt(i)) - mValuePaint.measureText(text) / 2;
                canvas.drawText(text, sx + mHorValuesMargins.left, baseline, mValuePaint);
            }
        }
    }

    private void drawLine(Canvas canvas, RectF plot, Line line) {
        List<LinePoint> points = line.getPoints();
        // A line with no points draws nothing and is skipped.
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float sx = toScreenX(plot, points.get(i).getX());
            float sy = toScreenY(plot, points.get(i).getY());
            if (i == 0) {
                path.moveTo(sx, sy);
            } else {
                path.lineTo(sx, sy);
            }
        }
        if (line.isFilled()) {
            // The fill copies the stroke path and closes it down to the plot bottom under the last
            // point and then the first, forming the area under the line.
            Path fill = new Path(path);
            fill.lineTo(toScreenX(plot, points.get(points.size() - 1).getX()), plot.bottom);
            fill.lineTo(toScreenX(plot, points.get(0).getX()), plot.bottom);
            fill.close();
            mFillPaint.setColor(line.getFilledColor());
            canvas.drawPath(fill, mFillPaint);
        }
        // The stroke is drawn after the fill so it stays on top of it.
        canvas.drawPath(path, line.getPaint());
        for (LinePoint point : points) {
            float sx = toScreenX(plot, point.getX());
            float sy = toScreenY(plot, point.getY());
            if (point.isVisible()) {
                // mFillPaint is shared with the area fill, so its colour is set again here. The
                // white disc hides the line under the dot before the point's stroke paint draws
                // its ring.
                mFillPaint.setColor(0xFFFFFFFF);
                canvas.drawCircle(sx, sy, point.getRadiusPx(), mFillPaint);
                canvas.drawCircle(sx, sy, point.getRadiusPx(), point.getStrokePaint());
            }
            // Text needs both the visibility flag and a non-null string.
            if (point.isTextVisible() && point.getText() != null) {
                drawPointText(canvas, point, sx, sy);
            }
        }
    }

    private void drawPointText(Canvas canvas, LinePoint point, float sx, float sy) {
        Paint paint = point.getTextPaint();
        String text = point.getText();
        float width = paint.measureText(text);
        // Text is kept clear of the dot by its radius plus 2 dp.
        float gap = point.getRadiusPx() + 2 * mDensity;
        int align = point.getTextAlign();
        float x;
        // LEFT takes precedence over RIGHT when both are set; with neither, the text is centred
        // horizontally.
        if ((align & TextAlign.LEFT) != 0) {
            x = sx - gap - width;
        } else if ((align & TextAlign.RIGHT) != 0) {
            x = sx + gap;
        } else {
            x = sx - width / 2;
        }
        float y;
        // BOTTOM puts the baseline one gap plus one text size below the dot, VERTICAL_CENTER moves
        // it down by half the text size, and otherwise the text sits one gap above the dot.
        if ((align & TextAlign.BOTTOM) != 0) {
            y = sy + gap + paint.getTextSize();
        } else if ((align & TextAlign.VERTICAL_CENTER) != 0) {
            y = sy + paint.getTextSize() / 2;
        } else {
            y = sy - gap;
        }
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, the default View touch handling applies.
        if (mOnPointClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only the up event is hit-tested; returning true for every event keeps the gesture coming
        // to this view, so the up event arrives.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            RectF plot = getPlotRect();
            float touchRadius = 20 * mDensity;
            for (Line line : mLines) {
                for (LinePoint point : line.getPoints()) {
                    float dx = toScreenX(plot, point.getX()) - event.getX();
                    float dy = toScreenY(plot, point.getY()) - event.getY();
                    // Comparing squared distances avoids a square root. The first match in
                    // line-then-point order wins, even if a later point is nearer.
                    if (dx * dx + dy * dy <= touchRadius * touchRadius) {
                        mOnPointClickListener.onPointClick(point, line);
                        invalidate();
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
