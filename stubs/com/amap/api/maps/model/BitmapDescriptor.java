/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor (see LatLng): a
 * marker's icon, a picture (a bitmap or a drawable resource) or (fromView) the view itself, which
 * the map shows where the marker is.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resId;
    final View view;

    BitmapDescriptor(Bitmap bitmap, int resId, View view) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.view = view;
    }
}
