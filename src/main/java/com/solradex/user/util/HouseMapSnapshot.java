/*
 * Single static entry that passes the position, the target view and the marker and foreign flags
 * unchanged to LFImageLoaderOps.showMapSnapShoot.
 */
package com.solradex.user.util;

import android.widget.ImageView;

import com.solradex.net.ops.LFImageLoaderOps;

/**
 * The static map of a house's position on the detail screens.
 */
public class HouseMapSnapshot {

    public static void show(double lat, double lon, ImageView view, boolean showMarker, boolean isForeign) {
        LFImageLoaderOps.showMapSnapShoot(lat, lon, view, showMarker, isForeign);
    }
}
