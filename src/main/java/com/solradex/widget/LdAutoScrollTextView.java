/*
 * Makes a one-line text scroll as a marquee. The constructor sets single line, marquee ellipsizing
 * and endless repeat, and isFocused always answers true so the marquee runs without real focus.
 */
package com.solradex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls sideways without end when it is too long.
 */
public class LdAutoScrollTextView extends TextView {

    public LdAutoScrollTextView(Context context) {
        this(context, null);
    }

    public LdAutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    /** Marquee runs only on a focused view: this one always claims to be. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
