/*
 * Draws a divider as a vertical stack of three full-width lines, each one pixel tall, in light
 * grey, a darker grey and a slightly lighter grey from top to bottom. Every constructor calls
 * initView, so the lines appear whether the view is built in code or inflated from XML.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 分割线
 */
public class DividerView extends LinearLayout{
    /**
     * Shared by all instances and parsed once when the class loads; the leading ff means full
     * opacity.
     */
    static int top = Color.parseColor("#fff5f5f5");
    static int middle = Color.parseColor("#ffd9d9d9");
    static int bottom = Color.parseColor("#fff0f0f0");

    public DividerView(Context context) {
        super(context);
        initView(context);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Height 1 is in raw pixels, not dp, so the divider is three pixels tall on any screen;
        // one params object is shared by all three children.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        View topView = new View(context);
        topView.setBackgroundColor(top);
        topView.setLayoutParams(layoutParams);
        addView(topView);

        View midView = new View(context);
        midView.setBackgroundColor(middle);
        midView.setLayoutParams(layoutParams);
        addView(midView);

        View bottomView = new View(context);
        bottomView.setBackgroundColor(bottom);
        bottomView.setLayoutParams(layoutParams);
        addView(bottomView);
    }
}
