/*
 * Places a bar view at index 0 whose height comes from WKOSHelper.getStatusBarHeight. The bar is
 * shown only where WKOSHelper reports support for a translucent status bar, so content added after
 * it sits below the status bar. The three-argument constructor wraps a given view full size under
 * a coloured bar. The setters change only the bar view.
 */
package com.solradex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solradex.sdk.os.WKOSHelper;

/**
 * Vertical layout whose top is a bar of the status bar's height, so that a page drawn under a
 * translucent status bar keeps its content below it. The bar's colour and opacity can change.
 */
public class LFFitStatusBarLayout extends LinearLayout {

    private View mStatusBarView;

    public LFFitStatusBarLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public LFFitStatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Puts content under a status bar of the colour resource statusBarColorRes. */
    public LFFitStatusBarLayout(Context context, View content, int statusBarColorRes) {
        super(context);
        init(context);
        setFitStatusBarBgColor(statusBarColorRes);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mStatusBarView = new View(context);
        // Index 0 keeps the bar first, ahead of any children inflated from XML afterwards.
        addView(mStatusBarView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WKOSHelper.getStatusBarHeight(context)));
        // Where a translucent status bar is unsupported, the bar is GONE and takes no space.
        mStatusBarView.setVisibility(WKOSHelper.isSupportTranslucentStatus(context) ? VISIBLE : GONE);
    }

    public void setStatusBarVisible(boolean visible) {
        // Asking for visible still hides the bar where a translucent status bar is unsupported,
        // the same rule init applies.
        mStatusBarView.setVisibility(visible && WKOSHelper.isSupportTranslucentStatus(getContext()) ? VISIBLE : GONE);
    }

    public void setFitStatusBarAlpha(float alpha) {
        // Clamped to 0–1: for example, 1.4 gives 1 and -0.2 gives 0, so raw scroll-derived values
        // can be passed.
        mStatusBarView.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    /** colorRes: a colour resource. */
    public void setFitStatusBarBgColor(int colorRes) {
        mStatusBarView.setBackgroundResource(colorRes);
    }
}
