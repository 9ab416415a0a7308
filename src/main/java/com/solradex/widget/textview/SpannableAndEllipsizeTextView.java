/*
 * Text view fixed to one line with an end ellipsis; both constructors reach the two-argument one,
 * so any XML attributes are applied first and then overridden by these two settings.
 */
package com.solradex.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that keeps its spans (styled or emoji text) and ends with an ellipsis when too
 * long.
 */
public class SpannableAndEllipsizeTextView extends TextView {

    public SpannableAndEllipsizeTextView(Context context) {
        this(context, null);
    }

    public SpannableAndEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
