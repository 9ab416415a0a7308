package com.solradex.plug.core.listener;

import com.solradex.plug.core.model.SMapLocation;

/**
 * 地图定位回调
 */
public interface SMapLocationCallback {
    /** 定位成功 */
    void onLocationSuccess(SMapLocation location);
    /** 定位失败 */
    void onLocationFail(String msg);
}
