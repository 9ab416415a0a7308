/*
 * GradientDrawable whose setters all rerun apply. Depending on the flag fixed at construction,
 * apply either clears the fill and strokes the outline with the colour and width, or fills the
 * shape with the colour.
 */
package com.solradex.widget.label;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle background of a tag: corner radius in pixels, an outline (stroke) or a fill
 * of the given colour.
 */
public class RadiusDrawable extends GradientDrawable {

    private final boolean mStroke;
    /**
     * In pixels; it is used only when the drawable was made as an outline.
     */
    private int mStrokeWidth = 1;
    private int mColor;

    public RadiusDrawable(int radius, boolean stroke, int color) {
        mStroke = stroke;
        mColor = color;
        setCornerRadius(radius);
        apply();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        apply();
    }

    /**
     * On a filled drawable this changes the fill colour instead.
     */
    public void setStrokeColor(int color) {
        mColor = color;
        apply();
    }

    private void apply() {
        if (mStroke) {
            setColor(0);
            setStroke(mStrokeWidth, mColor);
        } else {
            setColor(mColor);
        }
    }
}
