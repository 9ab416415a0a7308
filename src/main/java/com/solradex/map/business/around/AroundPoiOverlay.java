package com.solradex.map.business.around;

import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.solradex.base.model.Coordinate;
import com.solradex.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI markers of one category around a house. The first ten show the category icon, the
 * others the generic one; each marker carries its PoiItem.
 */
public class AroundPoiOverlay {

    private LocationAroundMapActivity mActivity;
    private AMap mAMap;
    private List<PoiItem> mPois;
    private Coordinate mCenter;
    private ArrayList<Marker> mMarkers = new ArrayList<>();

    public AroundPoiOverlay(LocationAroundMapActivity activity, AMap aMap, List<PoiItem> pois, Coordinate center) {
        mActivity = activity;
        mAMap = aMap;
        mPois = pois;
        mCenter = center;
    }

    public void addToMap() {
        for (int i = 0; i < mPois.size(); i++) {
            PoiItem poi = mPois.get(i);
            int res = i < 10 ? mActivity.getNowMarkerRes() : R.drawable.marker_other_highlight;
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(toLatLng(poi.getLatLonPoint()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), res))));
            marker.setObject(poi);
            mMarkers.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * Shows every POI with the house kept in the middle: each point is included with its mirror
     * image through the centre.
     */
    public void zoomToSpan() {
        if (mPois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem poi : mPois) {
            LatLng p = toLatLng(poi.getLatLonPoint());
            builder.include(p);
            builder.include(new LatLng(2 * mCenter.getLat() - p.latitude, 2 * mCenter.getLon() - p.longitude));
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * Index of the marker in this overlay, -1 when it is not one of its markers.
     */
    public int getPoiIndex(Marker marker) {
        return mMarkers.indexOf(marker);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
