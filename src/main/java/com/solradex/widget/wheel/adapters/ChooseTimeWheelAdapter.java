package com.solradex.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel numeric adapter.
 */
public class ChooseTimeWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    private String format;
    public int interval = 1;

    /**
     * Uses the range 0 to 9; interval stays at its default of 1 here.
     */
    public  ChooseTimeWheelAdapter(Context context){
        this(context,DEFAULT_MIN_VALUE,DEFAULT_MAX_VALUE);
    }

    public ChooseTimeWheelAdapter(Context context, int minValue, int maxValue){
        this(context, minValue, maxValue, null);
    }

    /**
     * Only this constructor sets interval; the others keep the default step of 1.
     */
    public ChooseTimeWheelAdapter(Context context, int minValue, int maxValue, int interval){
        this(context, minValue, maxValue, null);
        this.interval=interval;
    }

    // Values
    private int minValue;
    private int maxValue;

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public ChooseTimeWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Item i shows min + i * interval, e.g. min 0, interval 15 gives 0, 15, 30, 45.
            int value = minValue + index*interval;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Truncating division drops a last step that would go past max, e.g. 0 to 50 by 15 gives 4
        // items.
        return (maxValue - minValue)/interval + 1;
    }
}
