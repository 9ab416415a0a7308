/*
 * Keeps the home page's scroll geometry and pushes it to the sticky layout and search bar. The
 * total scroll distance is the navigate view's on-screen top minus the search bar height, measured
 * once it is positive; each scroll pass resets the sticky layout's extra height and passes that
 * distance and the current scrollY to the search bar.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.view.View;

import com.solradex.base.util.user.DensityUtil;
import com.solradex.ops.LFUiOps;
import com.solradex.user.business.home.stickynav.StickyNavLayout;
import com.solradex.user.business.home.widget.HomeSearchView;

public class LFUserMainHelper {

    private final View mViewMainIcon;
    private StickyNavLayout scrollView;
    private HomeSearchView mHomeSearchView;
    private Context mContext;

    //用户首页的滑动距离
    private int totalScrollDistance;

    public LFUserMainHelper(View viewMainIcon, StickyNavLayout scrollView,
                            HomeSearchView topView) {
        mViewMainIcon = viewMainIcon;
        this.scrollView = scrollView;
        mHomeSearchView = topView;
        mContext = scrollView.getContext();
    }

    void initScrollParams() {
        // Zero or less means not measured yet, so each call retries until layout yields a positive
        // distance.
        if (totalScrollDistance <= 0) {
            totalScrollDistance = getScrollDistance();
        }
    }

    public Context getActivity() {
        return mContext;
    }

    /**
     * 获取滑动总距离
     */
    private int getScrollDistance() {
        int[] locations = new int[2];
        mViewMainIcon.getLocationOnScreen(locations);
        // With the icons' top at y=600 on screen and a 150-pixel search bar, the distance is 450.
        int scrollDistance = locations[1] - mHomeSearchView.getHeight();

        return scrollDistance;
    }

    private int getStatusHeight() {
        return LFUiOps.getStatusBarHeight(mContext);
    }

    /**
     * 处理沉浸式的状态栏高度
     */
    private int getSmartStatusHeight() {

        if (LFUiOps.isSupportTranslucentStatus(getActivity())) {
            return getStatusHeight();
        } else {
            return 0;
        }
    }

    void onScrollChanged() {

        initScrollParams();
        changeTabViewPosition();

        //获取滑动的坐标
        int scrollY = scrollView.getScrollY();
        mHomeSearchView.setTotalScrollDistance(totalScrollDistance);
        mHomeSearchView.setOutScrollY(scrollY);
    }

    private int getViewBlueMinHeight() {
        return DensityUtil.dip2px(getActivity(), 52);
    }

    void changeTabViewPosition() {
        // The extra height is 52dp plus the status bar only when translucent status is supported;
        // at density 3 with a 72-pixel status bar that is 156 + 72 = 228 pixels.
        scrollView.setExtraHeight(getViewBlueMinHeight() + getSmartStatusHeight());
    }
}
