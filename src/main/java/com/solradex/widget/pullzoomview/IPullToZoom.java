/*
 * Contract for a pull-to-zoom widget built around a view of type T: it exposes that view, a header
 * view and a zoom view, reports feature flags and whether a zoom is in progress, and applies XML
 * attributes.
 */
package com.solradex.widget.pullzoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * T bounds what getPullRootView returns, so an implementer can hand back its concrete view type.
 */
public interface IPullToZoom<T extends View> {

    /**
     * 获取用户自定义的PullRootView
     * @return
     */
    public T getPullRootView();

    public View getHeaderView();

    public View getZoomView();

    /**
     * 返回是否开启PullToZoom
     * @return
     */
    public boolean isPullToZoomEnabled();

    /**
     * 返回是否开启HideHeader
     * @return
     */
    public boolean isHideHeader();

    /**
     * 返回是否开启视差
     * @return
     */
    public boolean isParallax();

    /**
     * 是否在放大缩小的过程中
     * @return
     */
    public boolean isZooming();

    /**
     * 处理在Xml使用到的自定义属性
     * @param localTypedArray
     */
    public void handleStyledAttributes(TypedArray localTypedArray);

}
