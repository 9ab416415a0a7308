/*
 * A footer row for a house list, built entirely in code: centred grey text at 12sp, with 15dp of
 * padding above and below, showing a fixed message that there is nothing more to load.
 */
package com.solradex.business.houselist.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;

/**
 * Last row of a house list: a short grey line of text that closes the list.
 */
public class BottomView extends TextView {

    public BottomView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setTextColor(Color.parseColor("#999999"));
        setPadding(0, LFUiOps.dip2px(15), 0, LFUiOps.dip2px(15));
        setText("没有更多了");
    }
}
