/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.Projection (see model.LatLng): between
 * points of the earth and pixels of the map view, in the Web Mercator projection of the map's
 * tiles (256 dp a side, the world one tile at zoom 0).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {

    private final MapView view;
    private final CameraPosition camera;

    Projection(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    /**
     * The camera's tilt and bearing are ignored, so points are placed as on a flat, north-up map.
     * The SDK's projection takes rotation and tilt into account.
     */
    public Point toScreenLocation(LatLng point) {
        double world = worldSize();
        return new Point((int) Math.round((x(point.longitude) - x(camera.target.longitude)) * world + width() / 2.0),
                (int) Math.round((y(point.latitude) - y(camera.target.latitude)) * world + height() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize();
        return new LatLng(latitude(y(camera.target.latitude) + (point.y - height() / 2.0) / world),
                longitude(x(camera.target.longitude) + (point.x - width() / 2.0) / world));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height()));
        LatLng farRight = fromScreenLocation(new Point(width(), 0));
        return new VisibleRegion(nearLeft, fromScreenLocation(new Point(width(), height())),
                fromScreenLocation(new Point(0, 0)), farRight, new LatLngBounds(nearLeft, farRight));
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    /** Pixels a side of a tile. */
    double tileSize() {
        return 256 * view.getResources().getDisplayMetrics().density;
    }

    /** Pixels around the world at the camera's zoom. */
    double worldSize() {
        return tileSize() * Math.pow(2, camera.zoom);
    }

    /** Metres a pixel stands for at the camera's target. */
    float metresPerPixel() {
        return (float) (40075016.686 * Math.cos(Math.toRadians(camera.target.latitude)) / worldSize());
    }

    /** The longitude as a share of the world's width from 180° west. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** The latitude as a share of the world's height from the north. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
