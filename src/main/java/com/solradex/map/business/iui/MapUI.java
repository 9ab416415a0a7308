/*
 * View contract that a map presenter drives. It exposes the AMap instance and camera state, moves
 * the camera, and opens or closes detail and chosen-list panels keyed by an int business type.
 * MapNewHousePresenter checks isMapMoving before drawing results and calls moveMap to zoom into
 * clicked cluster markers.
 */
package com.solradex.map.business.iui;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.net.business.base.IUi;

public interface MapUI extends IUi {
    AMap getAMap();

    /**
     * 获取当前上下文
     *
     * @return
     */
    Context getContext();

    /**
     * 移动到地图某个位置
     *
     * @param latitude
     * @param longitude
     * @param zoomLevel
     * @param anim
     */
    void moveMap(double latitude, double longitude, float zoomLevel, boolean anim);

    void move(CameraUpdate cameraUpdate, int animDuration, AMap.CancelableCallback callback);

    boolean isMapMoving();

    CameraPosition getMapPosition();

    void openMapDetailFragment(int businessType, Bundle bundle);

    /**
     * 打开典型和最具代表列表
     *
     * @param bundle
     */
    void openChosenList(int businessType, Bundle bundle);

    /**
     * The presenter passes hideInfoWindow true when the request level for the zoom is 0.
     */
    void closeMapDetailFragment(int businessType, boolean hideInfoWindow);

    /**
     * 地图转态通知
     *
     * @param businessType
     * @param data
     */
    void updateMapNotify(int businessType, MapNotifyModel data);

    boolean isChosenSelected();

    /**
     * 是否可以触摸地图，因为跟着一起滑动了
     *
     * @param enable
     */
    void enableTouchMap(boolean enable);
}
