/*
 * Adds a shortcut for placing one drawable on a chosen side of the text. The shortcut gives the
 * drawable its bounds first, because it places the drawable through setCompoundDrawables.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view with a one-call way to put a drawable beside its text.
 */
public class LFTextView extends TextView {

    public LFTextView(Context context) {
        super(context);
    }

    public LFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The drawable left of the text, at its own size. */
    public void setCompoundDrawable(Drawable drawable) {
        // Position 0 with a 0 by 0 size: left of the text at the drawable's own size.
        setCompoundDrawable(drawable, 0, 0, 0);
    }

    /**
     * The drawable on one side: 0 left, 1 top, 2 right, 3 bottom; width/height 0 keep its own
     * size. The other sides are cleared.
     */
    public void setCompoundDrawable(Drawable drawable, int position, int width, int height) {
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds the drawable already has, so they are set
            // here; for example, width 40 and height 0 on a 24 by 24 drawable gives 40 by 24.
            drawable.setBounds(0, 0, width > 0 ? width : drawable.getIntrinsicWidth(),
                    height > 0 ? height : drawable.getIntrinsicHeight());
        }
        // A position outside 0–3, or a null drawable, clears all four sides.
        setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
