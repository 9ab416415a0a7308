/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.NaviPara (see LatLng): where and how
 * the AMap app is asked to navigate.
 */
package com.amap.api.maps.model;

public class NaviPara {

    private LatLng targetPoint;
    private int naviStyle;

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public LatLng getTargetPoint() {
        return targetPoint;
    }

    public void setNaviStyle(int naviStyle) {
        this.naviStyle = naviStyle;
    }

    public int getNaviStyle() {
        return naviStyle;
    }
}
