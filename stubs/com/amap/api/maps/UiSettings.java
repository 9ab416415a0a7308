/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.UiSettings (see model.LatLng). The stand-in
 * map draws no zoom buttons or scale bar and has no tilt or rotate gestures: there is nothing for
 * these settings to turn on or off.
 */
package com.amap.api.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
