/*
 * Value object that LineChartView reads while drawing. It has a fixed x and a whole-number y in
 * chart units, a dot radius in dp converted with the screen density taken at construction, and a
 * stroke paint and text paint the caller may restyle. The setters only store values and never
 * redraw the chart, so a point already on screen needs the view invalidated after it changes.
 */
package com.solradex.widget.linechart;

import android.content.Context;
import android.graphics.Paint;

/**
 * A point of a chart Line, in chart values (a whole y value), drawn as a dot (radius in dp) with an optional text
 * placed by TextAlign flags.
 */
public class LinePoint {

    /**
     * LineChartView draws every point as a circle without reading this type.
     */
    public enum Type {
        CIRCLE
    }

    private final float mX;
    private final long mY;
    private final float mDensity;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius = 4;
    private boolean mVisible = true;
    private boolean mTextVisible;
    private String mText;
    /**
     * By default the text is centred above the dot.
     */
    private int mTextAlign = TextAlign.TOP | TextAlign.HORIZONTAL_CENTER;
    private Type mType = Type.CIRCLE;

    public LinePoint(Context context, float x, long y) {
        mX = x;
        mY = y;
        mDensity = context.getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp wide; no colour is set here, so the ring keeps Paint's default black
        // unless the caller changes it.
        mStrokePaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setColor(0xFF333333);
    }

    public float getX() {
        return mX;
    }

    public long getY() {
        return mY;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    float getRadiusPx() {
        // For example, the default 4 dp at density 2 gives an 8 px radius; the chart uses it for
        // the dot and for the text gap.
        return mRadius * mDensity;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    boolean isVisible() {
        return mVisible;
    }

    public void setTextVisible(boolean textVisible) {
        mTextVisible = textVisible;
    }

    boolean isTextVisible() {
        return mTextVisible;
    }

    public void setText(String text) {
        mText = text;
    }

    String getText() {
        return mText;
    }

    /** TextAlign flags, e.g. TOP | LEFT. */
    public void setTextAlign(int textAlign) {
        mTextAlign = textAlign;
    }

    int getTextAlign() {
        return mTextAlign;
    }

    public void setType(Type type) {
        mType = type;
    }

    Type getType() {
        return mType;
    }

    public Paint getStrokePaint() {
        return mStrokePaint;
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }
}
