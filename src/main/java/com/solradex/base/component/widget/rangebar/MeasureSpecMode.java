package com.solradex.base.component.widget.rangebar;

import android.view.View;

/**
 * An enum for dealing with MeasureSpec size mode specification
 */
public enum MeasureSpecMode {
    /**
     * An at-most MeasureSpec mode
     */
    AT_MOST(View.MeasureSpec.AT_MOST),

    /**
     * An exact MeasureSpec mode
     */
    EXACTLY(View.MeasureSpec.EXACTLY),

    /**
     * An undefined MeasureSpec mode
     */
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;

    private MeasureSpecMode(int modeValue) {
        mModeValue = modeValue;
    }

    /**
     * @return the MeasureSpec value for this mode
     */
    public int getModeValue() {
        return mModeValue;
    }

    /**
     * @param value the MeasureSpec to extract the mode from
     * @return the MeasureSpecMode for the given MeasureSpec value
     */
    public static MeasureSpecMode getMode(int value) {
        // get mode from measure specification
        int modeValue = View.MeasureSpec.getMode(value);

        // Compares only the mode bits of the MeasureSpec, so the size part of value does not
        // matter.
        for (MeasureSpecMode mode : values()) {
            if (mode.getModeValue() == modeValue) {
                return mode;
            }
        }

        // Not reached for modes that View.MeasureSpec.getMode returns, since all three are listed;
        // callers still get a nullable return type.
        return null;
    }
}
