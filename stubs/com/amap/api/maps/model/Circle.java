/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Circle (see LatLng): a circle of a
 * radius in metres around a point.
 */
package com.amap.api.maps.model;

public final class Circle {

    private final OverlayHost host;
    private final CircleOptions options;

    public Circle(CircleOptions options, OverlayHost host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void remove() {
        host.remove(this);
    }
}
