/*
 * Part of the stand-in for the AMap 3D map SDK (see LatLng), not of the SDK's API: how a marker,
 * circle or line reaches the map view that shows it.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.view.View;

public interface OverlayHost {

    Context getContext();

    /** Shows the marker as this view (its icon), in place of the view it had. */
    void show(Marker marker, View icon);

    /** Takes the marker, circle or line off the map. */
    void remove(Object overlay);

    /** Lays out and draws the overlays again. */
    void update();
}
