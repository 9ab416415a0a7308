/*
 * Receives either a location fix or a failure reason from LFLocationManager.
 */
package com.solradex.base.component.location;

/**
 * 原生定位回调接口
 */
public interface LFLocationCallback {

    void onLocationSuccess(LFLocationModel successModel);

    void onLocationFail(LFLocationFailType failType);
}
