/*
 * Empty placeholder row that reserves at least 42 dp of height. Its view-data and click methods
 * all do nothing.
 */
package com.solradex.business.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.ops.LFUiOps;

/**
 * 房源筛选控件没有的时候显示的空占位页面
 *
 */

public class HouseFilterPlaceHolderView extends LinearLayout implements View.OnClickListener, IViewData {

    public HouseFilterPlaceHolderView(Context context) {
        this(context, null);
    }

    public HouseFilterPlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseFilterPlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets only a minimum, so the layout can still make the row taller.
        setMinimumHeight(LFUiOps.dip2px(42));
    }

    @Override
    public void update(Object data) {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The empty body drops any listener passed in, so this view never reports taps.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
    }
}
