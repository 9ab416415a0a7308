/*
 * Computes each item from its index instead of storing a list: value = minValue + index ×
 * interval. The count is how many steps fit from minValue to maxValue.
 */
package com.solradex.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel items minValue, minValue + interval, ... up to maxValue, each shown through format
 * (String.format) when given.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    protected int minValue;
    protected int maxValue;
    protected int interval = 1;
    protected String format;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, (String) null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int interval) {
        this(context, minValue, maxValue, (String) null);
        // Intervals of zero or less fall back to 1, which keeps the division in getItemsCount
        // valid.
        this.interval = interval > 0 ? interval : 1;
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index * interval;
            // format receives the int value; "%02d" turns 5 into 05.
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // From 0 to 10 with interval 3, (10 - 0) / 3 + 1 = 4 items: 0, 3, 6 and 9. maxValue shows
        // only when it lies on a step, and maxValue below minValue gives none.
        return maxValue < minValue ? 0 : (maxValue - minValue) / interval + 1;
    }
}
