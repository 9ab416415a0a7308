/*
 * Holds a line's list of points and the stroke Paint that LineChartView uses to draw it, plus the
 * fill settings the chart reads when it closes the area under the line. The setters return this,
 * so a line can be configured in one chain.
 */
package com.solradex.widget.linechart;

import android.content.Context;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * A line of a LineChartView: its points in order, its colour and width (dp), and whether the
 * area under it is filled.
 */
public class Line {

    /**
     * getPoints returns this list itself, so changes made through it appear the next time the
     * chart draws.
     */
    private final ArrayList<LinePoint> mPoints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private boolean mFilled;
    private int mFilledColor = 0x33000000;

    public Line(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        // The default width is 1 dp in pixels.
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(0xFF000000);
    }

    public Line addPoint(LinePoint point) {
        mPoints.add(point);
        return this;
    }

    public ArrayList<LinePoint> getPoints() {
        return mPoints;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Line setColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public Line setStrokeWidth(int widthDp) {
        // For example, 2 dp at density 3 gives a 6 px stroke.
        mPaint.setStrokeWidth(widthDp * mDensity);
        return this;
    }

    public Line setFilled(boolean filled) {
        mFilled = filled;
        return this;
    }

    public Line setFilledColor(int filledColor) {
        mFilledColor = filledColor;
        return this;
    }

    boolean isFilled() {
        return mFilled;
    }

    int getFilledColor() {
        return mFilledColor;
    }
}
