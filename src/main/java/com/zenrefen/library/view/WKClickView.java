/*
 * Makes the whole RelativeLayout clickable so it receives the pressed state, and mirrors that
 * state in its alpha: 0.6 while pressed and enabled, 1 otherwise.
 */
package com.zenrefen.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Clickable container: it takes the clicks of its whole area and dims while pressed.
 */
public class WKClickView extends RelativeLayout {

    private static final float PRESSED_ALPHA = 0.6f;

    public WKClickView(Context context) {
        this(context, null);
    }

    public WKClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WKClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled view stays fully opaque even while pressed. Any alpha set from outside is
        // overwritten on the next press change.
        setAlpha(pressed && isEnabled() ? PRESSED_ALPHA : 1f);
    }
}
