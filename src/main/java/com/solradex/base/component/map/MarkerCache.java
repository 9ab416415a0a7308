/*
 * Shared store of AMap markers, plus the last camera position, lower-left point and map size kept
 * between map updates. Ordinary and metro markers are kept in separate lists with separate clear
 * methods. Each clear method takes every non-null marker off the map, destroys it, then empties
 * its list.
 */
package com.solradex.base.component.map;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.solradex.net.business.model.MarkerModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 地图覆盖物Marker的缓存类
 */
public class MarkerCache {

	/**
	 * Created eagerly and returned by getInstance.
	 */
	public static MarkerCache instance = new MarkerCache();
	/*所有的覆盖物的缓存*/
	private List<Marker> markers;
	/*所有地铁站*/
	private List<Marker> metroMarkers;
	/*上次缓存地图状态信息*/
	private CameraPosition lastCP;
	/*上次缓存的地图近左角坐标*/
	private LatLng lastNearLeftPoint;
	private int mapWidth;
	private int mapHeight;

	public MarkerCache() {
		markers = new LinkedList<>();
		metroMarkers = new LinkedList<>();
	}

	public static MarkerCache getInstance() {
		return instance;
	}

	public void addCacheMarker(Marker marker) {
		markers.add(marker);
	}

	public void addCacheMetroMarker(Marker marker) {
		metroMarkers.add(marker);
	}

	/**
	 * Returns the live list, so changes made by callers change the cache.
	 */
	public List<Marker> getMarkers() {
		return markers;
	}

	public List<Marker> getMetroMarkers() {
		return metroMarkers;
	}

	/**
	 * remove takes the marker off the map and destroy releases it; null entries are skipped but
	 * still dropped by clear().
	 */
	public void clearAllMarkers() {
		for (Marker m : markers) {
			if (m != null) {
				m.remove();
				m.destroy();
			}
		}
		markers.clear();
	}

	public void clearAllMetroMarkers() {
		for (Marker m : metroMarkers) {
			if (m != null) {
				m.remove();
				m.destroy();
			}
		}
		metroMarkers.clear();
	}

	/**
	 * Removes only markers whose attached object is a MarkerModel of the given type:
	 * clearMarkersByType(MapConstant.MARKER_TYPE_PLOT), which is 2, drops plot markers and leaves
	 * the rest, including markers without a MarkerModel. The iterator's remove avoids
	 * ConcurrentModificationException.
	 */
	public void clearMarkersByType(int type) {
		for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
			Marker marker = it.next();
			if (marker != null && marker.getObject() instanceof MarkerModel) {
				int markerType = ((MarkerModel) marker.getObject()).getType();
				if (type == markerType) {
					marker.remove();
					marker.destroy();
					it.remove();
				}
			}
		}
	}

	public CameraPosition getLastCP() {
		return lastCP;
	}

	public void setLastCP(CameraPosition lastCP) {
		this.lastCP = lastCP;
	}

	public int getMapWidth() {
		return mapWidth;
	}

	public void setMapWidth(int width) {
		this.mapWidth = width;
	}

	public int getMapHeight() {
		return mapHeight;
	}

	public void setMapHeight(int height) {
		this.mapHeight = height;
	}

	public void setLastNearLeftPoint(LatLng lastNearLeftPoint) {
		this.lastNearLeftPoint = lastNearLeftPoint;
	}

	public LatLng getLastNearLeftPoint() {
		return lastNearLeftPoint;
	}
}
