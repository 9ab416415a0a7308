/*
 * Plain view base that stores the context given to each constructor in a protected field for
 * subclasses; it adds no drawing or measuring of its own.
 */
package com.solradex.widget.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the radar views: keeps the context they draw with.
 */
public class BaseView extends View {

    protected Context context;

    public BaseView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
