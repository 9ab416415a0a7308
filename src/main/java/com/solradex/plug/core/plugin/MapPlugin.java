/*
 * Interface through which other modules reach the map module: locating, per-business map defaults,
 * the map screens and a set of mock-location calls. startLocation answers through the callback,
 * while getCacheLocation returns at once.
 */
package com.solradex.plug.core.plugin;

import android.content.Context;

import com.solradex.base.model.Coordinate;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.model.SMapLocation;

/**
 * 地图插件: locating, map defaults per business and the map screens.
 */
public interface MapPlugin extends BasePlugin {

    void startLocation(SMapLocationCallback callback);

    /**
     * The last located position, or null.
     */
    SMapLocation getCacheLocation();

    /**
     * Each business gets its own default centre and zoom; the new-house variant takes no zoom.
     */
    void initOwnedMapConfig(float defaultLat, float defaultLng, float defaultZoom);

    void initRentMapConfig(float defaultLat, float defaultLng, float defaultZoom);

    void initNewMapConfig(float defaultLat, float defaultLng);

    /**
     * A negative requestCode starts the map without waiting for a result.
     */
    void startHouseMapActivity(Context context, SMapIRModel ir, int requestCode);

    void startAroundMapActivity(Context context, String initCityName, Coordinate coordinate, boolean isForeignCity,
                                int defaultTabType, String defaultTabItemId);

    void clearMockData();

    void setMockLocation(String locationName, String nearby, double lat, double lng, boolean flag);

    void mockLocationFailed();
}
