/*
 * Fills a list slot with empty space. It holds no data, and its only effect is a minimum height of
 * 113dp, converted to pixels for the screen density in each constructor.
 */
package com.solradex.user.business.houselist.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.ops.LFUiOps;

/**
 * @类名: NewListSpaceView
 * @描述: (  伪)占位控件
 */
public class NewListSpaceView extends View implements IViewData {

    public NewListSpaceView(Context context) {
        super(context);
        // Converts the dp value to pixels, so the reserved space has the same physical size on any
        // density.
        setMinimumHeight(LFUiOps.dip2px(113f));
    }

    public NewListSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(LFUiOps.dip2px(113f));
    }

    public NewListSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(LFUiOps.dip2px(113f));
    }

    @Override
    protected void onAttachedToWindow() {
        // Only calls the parent, with no extra behaviour.
        super.onAttachedToWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only calls the parent, so visibility changes need no extra handling here.
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void update(Object object) {

    }
}
