/*
 * Map view contract around an AMap instance. Callers read the map and its camera position, add
 * circles, markers and polylines, move the camera or animate a marker, update bubble text by
 * position, and open or close a map detail fragment. The add methods return the created overlay
 * object, so callers can keep it and change it later.
 */
package com.solradex.user.bridge.iui;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.solradex.base.component.map.MapAnimCallback;
import com.solradex.base.component.map.MapNotifyModel;

public interface MainMapUI {

	public AMap getAMap();

	public CameraPosition getMapPosition();

	/**
	 * 更新气泡文字
	 * 
	 * @param position
	 *            标记
	 * @param model
	 *            MapNotifyModel
	 */
	public void updateMapNotify(int position,MapNotifyModel model);

    public Circle addCircle(CircleOptions circleOptions);
    public Marker addMarker(MarkerOptions markerOption);
    public void move(CameraUpdate cameraUpdate, int duration,AMap.CancelableCallback callback);
    public int moveMarker(Marker marker,MapAnimCallback callBack);
    public void moveMap(double latitude,double longitude,float level,boolean isAnim);
    public Polyline addPolyline(PolylineOptions mPolylineOptions);
    public void openMapDetailFragment(Bundle args);
    public void closeMapDetailFragment();

}
