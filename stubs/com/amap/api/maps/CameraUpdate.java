/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdate (see model.LatLng): a move of
 * the camera, worked out from where the camera is and the size of the map.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition from(Projection projection, CameraPosition now);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
