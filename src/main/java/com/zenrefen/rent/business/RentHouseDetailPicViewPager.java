package com.zenrefen.rent.business;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The rental picture pager: a fixed height given by its creator, and swiping that can be turned
 * off (setIsCanScroll(false)).
 */
public class RentHouseDetailPicViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public RentHouseDetailPicViewPager(Context context, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
