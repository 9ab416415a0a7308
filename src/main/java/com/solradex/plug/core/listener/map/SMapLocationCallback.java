/*
 * Reports a location request's outcome: a location model on success, otherwise an error message.
 */
package com.solradex.plug.core.listener.map;

import com.solradex.plug.core.model.map.SMapLocationModel;

/**
 * 地图定位回调
 */

public interface SMapLocationCallback {
    void onLocationSuccess(SMapLocationModel locationInfo);

    void onLocationFail(String errorMessage);
}
