/*
 * Holds a map camera state: two bounding coordinates, the centre target and the zoom level. The
 * constructor sets them, and they stay publicly writable.
 */
package com.solradex.map.location;

import com.amap.api.maps.model.LatLng;

// 相机状态
public class MapCamereModel {
    public LatLng minLatLng;// 最小LatLng
    public LatLng maxLatLng;// 最大LatLng
    public LatLng target;// 中心点
    public float zoom; // 缩放级别

    public MapCamereModel(LatLng minLatLng, LatLng maxLatLng, LatLng target, float zoom) {
        this.minLatLng = minLatLng;
        this.maxLatLng = maxLatLng;
        this.target = target;
        this.zoom = zoom;
    }
}
