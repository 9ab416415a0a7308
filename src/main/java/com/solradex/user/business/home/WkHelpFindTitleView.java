/*
 * TextView with fixed title styling: white background, black 18 sp text, and padding of 15 dp left
 * and right, 20 dp top and 10 dp bottom, converted to pixels by LFUiOps.dip2px.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;

/**
 * Section title of the help-find list (e.g. the houses that match the intent).
 */
public class WkHelpFindTitleView extends TextView {

    public WkHelpFindTitleView(Context context) {
        // Both constructors end in the two-argument one, so views built in code and inflated views
        // get the same styling.
        this(context, null);
    }

    public WkHelpFindTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.BLACK);
        setTextSize(18);
        setPadding(LFUiOps.dip2px(15), LFUiOps.dip2px(20), LFUiOps.dip2px(15), LFUiOps.dip2px(10));
    }

    public void setTitle(String title) {
        setText(title);
    }
}
