/*
 * Draws a row of indicator dots for a banner carousel. setDataSize rebuilds one ImageView per
 * item, with the first dot drawn as selected. setSelect then moves the selected drawable from the
 * old dot to the new one. Both methods share maxSize and selectPosition, so setDataSize must run
 * first or setSelect has no dots to change. The dot drawables and the side margin come from the
 * view's styled attributes.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图的点
 */
public class BannerPointContainer extends LinearLayout
{

    private Drawable mPointNoraml;
    private Drawable mPointSelected;
    /**
     * Horizontal margin in pixels on each side of a dot. It is 10 unless the pointMarge attribute
     * sets another size.
     */
    private int mPointLeftRightPading = 10;

    /**
     * Index of the dot currently drawn as selected. It is reset to 0 on rebuild, matching
     * addPoints drawing the first dot selected.
     */
    int selectPosition = 0;
    private boolean isFirst = true;
    private int maxSize = 0;

    public BannerPointContainer(Context context)
    {
        this(context, null);
    }

    public BannerPointContainer(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BannerPointContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.BannerPointContainer);
        if (type != null)
        {
            mPointNoraml = type.getDrawable(R.styleable.BannerPointContainer_pointUnselected);
            mPointSelected = type.getDrawable(R.styleable.BannerPointContainer_pointSelected);
            mPointLeftRightPading = type.getDimensionPixelSize(R.styleable.BannerPointContainer_pointMarge,
                    mPointLeftRightPading);
        }
    }

    public void setSelect(int position)
    {

        // With zero or one item no dots are built, so there is nothing to move.
        if (maxSize <= 1)
        {
            return;
        }

        // Only positions past the last dot wrap around. With 4 dots, position 4 selects dot 0.
        if (position > maxSize - 1)
        {
            position = 0;
        }

        if (selectPosition == position)
        {
            return;
        }

        ImageView selectView = (ImageView) getChildAt(position);
        selectView.setImageDrawable(mPointSelected);

        ImageView normalView = (ImageView) getChildAt(selectPosition);
        normalView.setImageDrawable(mPointNoraml);

        selectPosition = position;
    }

    public void setDataSize(int size)
    {
        selectPosition = 0;
        this.maxSize = size;
        // Dots are rebuilt only for two or more items. For fewer, any existing children are not
        // removed.
        if (size > 1)
        {
            addPoints(size);
        }
    }

    private void addPoints(int requireChildSize)
    {
        removeAllViews();

        // One LayoutParams instance is shared by every dot, so all dots get the same left and
        // right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(mPointLeftRightPading, 0, mPointLeftRightPading, 0);

        for (int i = 0; i < requireChildSize; i++)
        {
            ImageView item = new ImageView(getContext());
            item.setImageDrawable(i == 0 ? mPointSelected : mPointNoraml);
            item.setLayoutParams(params);
            addView(item);
        }
    }

}
