/*
 * A FrameLayout subclass with no behavior of its own; both shorter constructors chain to the
 * three-argument one, which only calls super.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UserMainHeaderView extends FrameLayout {

    public UserMainHeaderView(Context context) {
        this(context, null);
    }

    public UserMainHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserMainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
