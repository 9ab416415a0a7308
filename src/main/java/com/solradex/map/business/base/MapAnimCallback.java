/*
 * No-op AMap animation callback: both finish and cancel do nothing.
 */
package com.solradex.map.business.base;

import com.amap.api.maps.AMap;

/**
 * Description: 空实现的地图动画回调
 */
public class MapAnimCallback implements AMap.CancelableCallback {

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
