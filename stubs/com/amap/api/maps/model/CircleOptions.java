/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.CircleOptions (see LatLng).
 */
package com.amap.api.maps.model;

public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor;
    float strokeWidth;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** In metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }
}
