/*
 * A WebView that shows Google Maps centred on a point by loading a map link built from the
 * coordinates.
 */
package com.solradex.base.component.map.google;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Map for foreign cities, where AMap has no data: a web view showing the Google map centred on a
 * point.
 */
public class GoogleMapView extends WebView {

    public GoogleMapView(Context context) {
        super(context);
    }

    public GoogleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the map again centred on lat/lng at the given zoom level.
     */
    public void reload(double lat, double lng, float zoom) {
        // JavaScript is switched on before each load because the Google Maps web page needs it to
        // draw the map.
        getSettings().setJavaScriptEnabled(true);
        // Locale.US keeps a dot as the decimal mark, and the zoom is truncated: 30.5, 114.3, 15.8
        // gives "@30.500000,114.300000,15z".
        loadUrl(String.format(Locale.US, "https://www.google.com/maps/@%f,%f,%dz", lat, lng, (int) zoom));
    }
}
