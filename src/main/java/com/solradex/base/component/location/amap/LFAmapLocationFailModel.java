/*
 * Carries an AMap location failure: an error message and the LFLocationFailType that
 * LFLocationManager passes to each queued callback's onLocationFail.
 */
package com.solradex.base.component.location.amap;

import com.solradex.base.component.location.LFLocationFailType;

/**
 * 高德定位接口 - 定位失败回调类
 */

public class LFAmapLocationFailModel {

    private String errorMessage;

    private LFLocationFailType locationFailType;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public LFLocationFailType getLocationFailType() {
        return locationFailType;
    }

    public void setLocationFailType(LFLocationFailType locationFailType) {
        this.locationFailType = locationFailType;
    }
}
