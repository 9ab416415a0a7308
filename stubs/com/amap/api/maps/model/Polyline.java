/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Polyline (see LatLng): a line through
 * points of the map.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {

    private final OverlayHost host;
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, OverlayHost host) {
        this.options = options;
        this.host = host;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getWidth() {
        return options.width;
    }

    public int getColor() {
        return options.color;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void remove() {
        host.remove(this);
    }
}
