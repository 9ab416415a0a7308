/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdateFactory (see model.LatLng).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((projection, now) -> position);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((projection, now) -> new CameraPosition(target, zoom, now.tilt, now.bearing));
    }

    /** Centres the box and takes the largest zoom that shows it whole within padding pixels. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((projection, now) -> {
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            double scale = Math.min((projection.width() - 2.0 * padding) / (east - west),
                    (projection.height() - 2.0 * padding) / (south - north)) / projection.tileSize();
            float zoom = scale > 0 ? (float) (Math.log(scale) / Math.log(2)) : now.zoom;
            return new CameraPosition(centre, zoom, now.tilt, now.bearing);
        });
    }

    /** Moves the camera by x, y pixels of the screen. */
    public static CameraUpdate scrollBy(final float x, final float y) {
        return new CameraUpdate((projection, now) -> new CameraPosition(projection.fromScreenLocation(
                new Point(Math.round(projection.width() / 2f + x), Math.round(projection.height() / 2f + y))),
                now.zoom, now.tilt, now.bearing));
    }
}
