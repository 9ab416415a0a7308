/*
 * Subclasses NumericWheelAdapter, forwarding each constructor to the parent and overriding only
 * getItemText.
 */
package com.solradex.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel numeric adapter.
 */
public class NumericWheelAdapter2 extends NumericWheelAdapter {

    public  NumericWheelAdapter2(Context context){
        super(context);
    }

    public NumericWheelAdapter2(Context context, int minValue, int maxValue){
        super(context, minValue, maxValue);
    }

    public NumericWheelAdapter2(Context context, int minValue, int maxValue, int val){
        super(context, minValue, maxValue, val);
    }

    public NumericWheelAdapter2(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }

    /**
     * Returns minValue plus index steps of interval, formatted when format is set; e.g. min 0,
     * interval 5, index 3 gives "15". Out-of-range indexes return null.
     */
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index*interval;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }


}
