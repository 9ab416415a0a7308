/*
 * A plain View that shows the bg_gradient_down drawable as a strip the full width of its parent
 * and 10 dp high. Each constructor sets the same size and background.
 */
package com.solradex.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.sdk.R;

public class LFTitleBarShadowView extends View {

    public LFTitleBarShadowView(Context context) {
        super(context);

        initView(context);
    }

    public LFTitleBarShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public LFTitleBarShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    //region :   --- private methods ---

    /**
     * 初始化
     */
    private void initView(Context context) {
        // A parent that adds this view with its own layout params, as layout inflation does,
        // replaces this size.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(context)));
        setBackgroundResource(R.drawable.bg_gradient_down);
    }

    /**
     * 获取当前视图的高度
     */
    private int getHeight(Context context) {
        // Takes a Context, so it does not override View.getHeight(). 10 dp at density 2.625 gives
        // 26.25 px; adding 0.5 before truncating gives 26, the nearest whole pixel.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()) + 0.5f);
    }
    //endregion
}
