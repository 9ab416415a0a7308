/*
 * A centred gray text footer for the building news list, with 15dp vertical padding and 14sp text.
 * update sets its text.
 */
package com.solradex.user.business.detail.newhouse.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.ops.LFUiOps;

/**
 * 楼盘动态列表的footerView
 */
public class DynamicNoMoreView extends AppCompatTextView implements IViewData<String>{

    public DynamicNoMoreView(Context context) {
        // Both shorter constructors chain down to the three-argument one, where all styling is
        // done.
        this(context,null);
    }

    public DynamicNoMoreView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DynamicNoMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setPadding(0,LFUiOps.dip2px(15),0,LFUiOps.dip2px(15));
        // setTextSize(float) takes scaled pixels, so this is 14sp.
        setTextSize(14);
        setTextColor(Color.parseColor("#7c7c7c"));
    }

    @Override
    public void update(String content) {
        setText(content);
    }

}
