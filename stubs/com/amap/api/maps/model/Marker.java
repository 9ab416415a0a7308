/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker (see LatLng): an icon at a
 * point of the map, anchored at (u, v) of its size, carrying an object of the app.
 */
package com.amap.api.maps.model;

import android.widget.ImageView;

public final class Marker {

    private final OverlayHost host;
    private final LatLng position;
    private final float anchorU;
    private final float anchorV;
    private Object object;
    private float zIndex;

    public Marker(MarkerOptions options, OverlayHost host) {
        this.host = host;
        position = options.position;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        setIcon(options.icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon != null && icon.view != null) {
            host.show(this, icon.view);
        } else {
            ImageView image = new ImageView(host.getContext());
            if (icon != null && icon.resId != 0) {
                image.setImageResource(icon.resId);
            } else {
                image.setImageBitmap(icon == null ? null : icon.bitmap);
            }
            host.show(this, image);
        }
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.update();
    }

    public float getZIndex() {
        return zIndex;
    }

    /** The markers of the app carry no title here: there is no info window to show. */
    public void showInfoWindow() {
    }

    public void remove() {
        host.remove(this);
    }

    public void destroy() {
        remove();
        object = null;
    }
}
