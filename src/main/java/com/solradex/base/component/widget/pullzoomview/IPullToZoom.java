/*
 * Contract for a pull-to-zoom view: exposes its root, zoom and header views, reports header,
 * parallax and zoom state, and reads styled attributes.
 */
package com.solradex.base.component.widget.pullzoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    public T getPullRootView();

    public View getZoomView();

    public View getHeaderView();

    public boolean isHideHeader();

    public boolean isParallax();

    public boolean isPullToZoomEnabled();

    public boolean isZooming();

    public void handleStyledAttributes(TypedArray typedArray);

}
