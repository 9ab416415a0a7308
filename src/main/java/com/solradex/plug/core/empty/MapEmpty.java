/*
 * Implements the map plugin with no behaviour: location requests fail at once through the
 * callback, the cached location is null, config and mock setters do nothing, and map pages pass
 * their context to Util.unInstallPlugin.
 */
package com.solradex.plug.core.empty;

import android.content.Context;

import com.solradex.base.model.Coordinate;
import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.plug.core.plugin.MapPlugin;

/**
 * Stand-in used when no map plugin is installed: locating fails, map pages tell the user so.
 */
public class MapEmpty implements MapPlugin {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startLocation(SMapLocationCallback callback) {
        // The failure is reported synchronously, on the caller's thread, before startLocation
        // returns; a null callback makes this a no-op.
        if (callback != null) {
            callback.onLocationFail("map plugin not installed");
        }
    }

    @Override
    public SMapLocation getCacheLocation() {
        // Callers get null rather than a default place, so they must handle a missing location.
        return null;
    }

    @Override
    public void initOwnedMapConfig(float defaultLat, float defaultLng, float defaultZoom) {
    }

    @Override
    public void initRentMapConfig(float defaultLat, float defaultLng, float defaultZoom) {
    }

    @Override
    public void initNewMapConfig(float defaultLat, float defaultLng) {
    }

    @Override
    public void startHouseMapActivity(Context context, SMapIRModel ir, int requestCode) {
        // Neither the IR model nor the requestCode is used.
        Util.unInstallPlugin(context);
    }

    @Override
    public void startAroundMapActivity(Context context, String initCityName, Coordinate coordinate, boolean isForeignCity, int defaultTabType, String defaultTabItemId) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void clearMockData() {
    }

    @Override
    public void setMockLocation(String locationName, String nearby, double lat, double lng, boolean flag) {
    }

    @Override
    public void mockLocationFailed() {
    }
}
