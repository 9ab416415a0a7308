/*
 * Draws a three-band horizontal divider. In every constructor it becomes a vertical LinearLayout
 * and stacks three full-width child views, coloured from the top, middle and bottom fields in that
 * order.
 */
package com.solradex.base.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DividerView extends LinearLayout {

    /**
     * Static, so changing one of these colours affects every divider built after the change, not
     * just one instance.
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
        setOrientation(LinearLayout.VERTICAL);

        // All three children share this one LayoutParams object. Height 1 is in raw pixels, not
        // dp, so the divider is three pixels tall on any screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        
        View v = new View(context);
        v.setBackgroundColor(top);
        v.setLayoutParams(params);
        addView(v);
        
        v = new View(context);
        v.setBackgroundColor(middle);
        v.setLayoutParams(params);
        addView(v);

        v = new View(context);
        v.setBackgroundColor(bottom);
        v.setLayoutParams(params);
        addView(v);
    }

}
