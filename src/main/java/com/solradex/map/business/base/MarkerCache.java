/*
 * Process-wide store for the overlays currently drawn on the map: house and metro station marker
 * lists, a metro circle and polyline, the location marker and circle, and the search and selected
 * markers. It also keeps the last recorded camera, a corner point and the map size. Single-slot
 * setters clear the previous overlay from the map before storing the new one, so at most one of
 * each exists, while the lists grow until cleared. clearAll removes every overlay and forgets the
 * recorded position.
 */
package com.solradex.map.business.base;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.solradex.net.business.model.MarkerModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Description: markerCache
 */
public class MarkerCache {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static MarkerCache instance = new MarkerCache();
    public static MarkerCache getInstance(){
        return instance;
    }

    // 地图坐标信息缓存
    private CameraPosition lastCP;
    /**
     * Set together with lastCP by recordMarkerPosition and reset to null by clearAll.
     */
    private LatLng nearLeftPoint;

    // 房源marker list
    private List<Marker> houseMarkers = new LinkedList<>();
    // 当前选中的marker
    private Marker currentMarker;

    // 位置costomer
    private Circle locationCircle;
    private Marker locationMarker;

    // 搜索costomer
    private Marker searchMarker;

    private Circle metroCircle;
    private Polyline metroPolyline;

    // 地铁站marker list
    private List<Marker> metroStationMarkers = new LinkedList<>();

    // 标准屏幕宽高
    private int mapWidth;
    /**
     * Width and height are set from BaseMapFragment's onMapLoaded and stay zero until then.
     */
    private int mapHeight;

    /**
     * Returns the live list itself, so changes a caller makes alter the cache.
     */
    public List<Marker> getHouseMarkers() {
        return houseMarkers;
    }

    public List<Marker> getMetroMarkers() {
        return metroStationMarkers;
    }

    public Marker getCurrentMarker() {
        return currentMarker;
    }

    public void addCacheHouseMarker(Marker marker) {
        houseMarkers.add(marker);
    }

    public void addCacheMetroMarker(Marker marker) {
        metroStationMarkers.add(marker);
    }

    public void addMetroCircle(Circle circle) {
        // Clearing first removes the old circle from the map, so it is not left drawn without a
        // reference.
        clearMetroCircle();
        metroCircle = circle;
    }

    public void addMetroPolyline(Polyline polyline) {
        clearMetroPolyline();
        metroPolyline = polyline;
    }


    public void addLocationMarker(Marker locationMarker, Circle ciclelocationCircle) {
        // Marker and circle are replaced as a pair; passing null for either leaves that slot empty
        // after the old one is removed.
        clearLocation();
        this.locationMarker = locationMarker;
        this.locationCircle = ciclelocationCircle;
    }


    public void addSearchMarker(Marker searchMarker) {
        clearSearchMarker();
        this.searchMarker = searchMarker;
    }

    public void addCurrentMarker(Marker currentMarker) {
        clearCurrentMarker();
        this.currentMarker = currentMarker;
    }

    public void clearAllHouseMarkers() {
        // Null entries are skipped here but are still dropped by the clear below.
        for (Marker marker : houseMarkers) {
            if(marker != null) {
                marker.remove();
                marker.destroy();
            }
        }
        houseMarkers.clear();
    }

    public void clearHouseMarkersByType(int type) {
        // Iterator.remove deletes during the loop, which a for-each with list.remove would reject
        // with ConcurrentModificationException; markers whose object is not a MarkerModel are
        // kept.
        for (Iterator<Marker> iterator = houseMarkers.iterator(); iterator.hasNext();) {
            Marker marker = iterator.next();
            if(marker != null  && marker.getObject() instanceof MarkerModel) {
                if (type == ((MarkerModel) marker.getObject()).getType()) {
                    marker.remove();
                    marker.destroy();
                    iterator.remove();
                }
            }
        }
    }

    public void clearAllMetroMarkers() {
        for (Marker marker : metroStationMarkers) {
            if(marker != null) {
                marker.remove();
                marker.destroy();
            }
        }
        metroStationMarkers.clear();
    }

    public void clearMetroCircle() {
        if(metroCircle != null) {
            // Circles and polylines are only removed from the map, whereas markers are also
            // destroyed.
            metroCircle.remove();
            metroCircle = null;
        }
    }

    public void clearMetroPolyline() {
        if (metroPolyline != null) {
            metroPolyline.remove();
            metroPolyline = null;
        }
    }

    public void clearLocation() {
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker.destroy();
            locationMarker = null;
        }
        if(locationCircle != null) {
            locationCircle.remove();
            locationCircle = null;
        }
    }

    public void clearSearchMarker() {
        if (searchMarker != null) {
            searchMarker.remove();
            searchMarker.destroy();
            searchMarker = null;
        }
    }

    public void clearCurrentMarker() {
        if (currentMarker != null) {
            currentMarker.remove();
            currentMarker.destroy();
            currentMarker = null;
        }
    }

    public void clearAll() {
        clearAllHouseMarkers();
        clearAllMetroMarkers();
        clearMetroCircle();
        clearMetroPolyline();
        clearLocation();
        clearSearchMarker();
        clearCurrentMarker();
        // After this, getLastCP and getLastNearLeftPoint return null until recordMarkerPosition is
        // called again.
        lastCP = null;
        nearLeftPoint = null;
    }

    public void setMapWidthHeight(int width, int height) {
        this.mapWidth = width;
        this.mapHeight = height;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public void recordMarkerPosition(CameraPosition cp, LatLng nearLeftLatlng) {
        this.lastCP = cp;
        this.nearLeftPoint = nearLeftLatlng;
    }

    public CameraPosition getLastCP() {
        return lastCP;
    }

    public LatLng getLastNearLeftPoint() {
        return nearLeftPoint;
    }
}
