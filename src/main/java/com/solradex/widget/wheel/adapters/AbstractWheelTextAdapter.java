/*
 * Source of the texts WheelView draws: it reads getItemsCount for bounds and getItemText per row,
 * skipping rows whose text is null.
 */
package com.solradex.widget.wheel.adapters;

import android.content.Context;

/**
 * Items of a WheelView, each shown as a text.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    /** Text of the item at index, null outside the items. */
    public abstract CharSequence getItemText(int index);
}
