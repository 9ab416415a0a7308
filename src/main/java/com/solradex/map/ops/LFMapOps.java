/*
 * Static helpers around an AMap instance: they add styled markers, circles and polylines, compute
 * LatLngBounds from point lists or from a radius on screen, use camera data cached in MarkerCache
 * to decide whether the map has moved enough, and hand navigation off to the installed AMap app.
 * The drawing helpers all go through addMarker, addCircle and addPolyline, which return what the
 * map returns. The screen-based methods read the map's current Projection, so they give meaningful
 * results only after the map has been laid out. The last pair converts zoom levels between map and
 * server, which differ by a fixed two.
 */
package com.solradex.map.ops;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.solradex.base.common.LFApplication;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.map.R;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.map.business.base.MarkerViewUtil;
import com.solradex.ops.LFUiOps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LFMapOps {
    /**
     * desc. 添加一个maker
     */
    public static Marker addMarker(AMap aMap, MarkerOptions options) {
        return aMap.addMarker(options);
    }

    /**
     * desc. 添加一个circle
     */
    public static Circle addCircle(AMap aMap, CircleOptions options) {
        return aMap.addCircle(options);
    }

    /**
     * desc. 绘制线
     */
    public static Polyline addPolyline(AMap aMap, PolylineOptions options) {
        return aMap.addPolyline(options);
    }

    /**
     * desc. 绘制定位circle
     */
    public static Circle addLocationCircle(AMap aMap, double lat, double lng, float radius) {
        // The radius is in meters on the ground, as AMap circles use, and the fill color carries a
        // low alpha.
        CircleOptions options = new CircleOptions();
        options.center(new LatLng(lat, lng))
                .radius(radius).strokeColor(0xFFF9BF04)
                .strokeWidth(5f).fillColor(0x33FFF3A7);
        return addCircle(aMap, options);
    }

    /**
     * 添加定位maker
     */
    public static Marker addLocationMarker(Context context, AMap aMap, double lat, double lng) {
        MarkerOptions options = new MarkerOptions();
        // Anchor 0.5, 0.5 puts the centre of the location view on the coordinate, not its bottom
        // edge.
        options.position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getLocationView(context)))
                .anchor(0.5f, 0.5f);
        return addMarker(aMap, options);
    }

    /**
     * 添加搜索位置maker
     */
    public static Marker addSearchPosMarker(AMap aMap, double lat, double lng) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.new_location));
        return addMarker(aMap, options);
    }

    /**
     * 绘制地铁站
     */
    public static List<Marker> drawMetroStations(Context context, AMap aMap, TotalMetroModel model, int selectStationId) {
        List<Marker> markers = new ArrayList<>();
        // The station list must be non-null and is read again on each pass; null entries are
        // skipped, so the returned list can be shorter than the model's.
        int metroSize = model.getMetroStationList().size();
        for (int i = 0; i < metroSize; i++) {
            MetroStationModel data = model.getMetroStationList().get(i);
            if (data != null) {
                MarkerOptions markerOptions = new MarkerOptions();
                // The icon is built with a selected flag when the station id equals
                // selectStationId; anchor 0.3, 1 sets the icon's bottom edge on the station, 30%
                // in from its left.
                markerOptions
                        .position(new LatLng(data.getStationLat(), data.getStationLon()))
                        .icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getMetroStationView(context, data.getStationName(), selectStationId == data.getStationId())))
                        .anchor(0.3f, 1f);
                Marker marker = addMarker(aMap, markerOptions);
                // Z-index 1 draws the selected station above the others at 0; setObject keeps the
                // station model on the marker so a holder of the marker can get the station back.
                marker.setZIndex(selectStationId == data.getStationId() ? 1 : 0);
                marker.setObject(data);
                markers.add(marker);
            }
        }
        return markers;
    }

    /**
     * 绘制地铁线
     */
    public static Polyline drawMetroLine(AMap aMap, List<LatLng> points) {
        // A null or empty list returns null instead of a polyline; the 10dp width is converted
        // through the application context.
        if (points != null && points.size() > 0) {
            PolylineOptions polyLineOptions = new PolylineOptions();
            polyLineOptions.addAll(points);
            polyLineOptions.width(LFUiOps.dip2px(LFApplication.getIns(), 10)).color(0xFFF9BF04)
                    .zIndex(5f);
            return addPolyline(aMap, polyLineOptions);
        }
        return null;
    }

    /**
     * 计算最小范围
     */
    public static LatLngBounds getMetroLineBounds(List<LatLng> list) {
        LatLngBounds bounds;
        try {
            double[] lat = new double[list.size()];
            double[] lng = new double[list.size()];

            // These maps remember, for each latitude and longitude, the index of its point, so the
            // extremes found by sorting the bare arrays can be traced back to whole points; with a
            // shared value the later index wins, which is still a point at that extreme.
            Map<Double, Integer> tempLat = new HashMap<>();
            Map<Double, Integer> tempLng = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                lat[i] = list.get(i).latitude;
                lng[i] = list.get(i).longitude;
                tempLat.put(lat[i], i);
                tempLng.put(lng[i], i);
            }
            Arrays.sort(lat);
            Arrays.sort(lng);
            // The points with the smallest longitude, largest latitude, largest longitude and
            // smallest latitude span the box: (30,120), (31,121), (29,122) give bounds from 29 to
            // 31 north and 120 to 122 east.
            LatLng nearLeft = list.get(tempLng.get(lng[0]));
            LatLng farLeft = list.get(tempLat.get(lat[lat.length - 1]));
            LatLng nearRight = list.get(tempLng.get(lng[lng.length - 1]));
            LatLng farRight = list.get(tempLat.get(lat[0]));
            bounds = new LatLngBounds.Builder()
                    .include(nearLeft)
                    .include(farLeft)
                    .include(nearRight)
                    .include(farRight)
                    .build();
        } catch (Exception e) {
            // On any failure the bounds fall back to the first and last points; an empty list
            // throws here too, so callers must pass at least one point.
            bounds = new LatLngBounds.Builder()
                    .include(list.get(0))
                    .include(list.get(list.size() - 1))
                    .build();
        }
        return bounds;
    }

    /**
     * 根据圆半径换算为四边形
     *
     * @param radius 半径(米)
     */
    public static LatLngBounds getBoundsByCircleRadius(AMap aMap, double lat, double lng, int radius) {
        // getScalePerPixel gives meters per pixel, so limit is the radius in pixels plus one: 1000
        // m at 2 m per pixel gives 501. Screen points that far left, right, above and below the
        // center are projected back, so the result depends on the current camera.
        int limit = (int) (radius / aMap.getScalePerPixel()) + 1;
        Projection projection = aMap.getProjection();
        Point point = projection.toScreenLocation(new LatLng(lat, lng));
        return new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(point.x - limit, point.y)))
                .include(projection.fromScreenLocation(new Point(point.x + limit, point.y)))
                .include(projection.fromScreenLocation(new Point(point.x, point.y - limit)))
                .include(projection.fromScreenLocation(new Point(point.x, point.y + limit)))
                .build();
    }

    /**
     * 20%的距离是否满足请求要求(相较于上次请求)
     * 如果是有效计算,最近左侧点距离上次请求距离-左右最大偏移距离-上下最大偏移距离
     *
     * @param maxOffsetX 左右方向最大偏移
     * @param maxOffsetY 上下方向最大偏移
     * @return true      满足20%偏移
     */
    public static boolean checkPercent20Distance(AMap aMap, double maxOffsetX, double maxOffsetY) {
        // With no cached camera or near-left point there is nothing to compare against, so the
        // answer is true.
        CameraPosition lastCP = MarkerCache.getInstance().getLastCP();
        LatLng nearLeftPoint = MarkerCache.getInstance().getLastNearLeftPoint();
        if (lastCP == null || nearLeftPoint == null) {
            return true;
        } else {
            Point lastPoint = null;
            Point nowPoint = null;
            try {
                // A projection failure is swallowed and leaves a point null, which the next check
                // also answers with true.
                lastPoint = aMap.getProjection().toScreenLocation(nearLeftPoint);
                nowPoint = aMap.getProjection().toScreenLocation(aMap.getProjection().getVisibleRegion().nearLeft);
            } catch (Exception e) {
            }
            if (lastPoint == null || nowPoint == null) {
                return true;
            }
            // True when the cached point's absolute screen x exceeds maxOffsetX, or its vertical
            // screen distance from the current near-left corner exceeds 20% of maxOffsetY; with
            // maxOffsetY 1000, a 250 px gap passes the 200 px threshold.
            return Math.abs(lastPoint.x) - maxOffsetX > 0
                    || Math.abs(lastPoint.y - nowPoint.y) - maxOffsetY * 0.2 > 0;
        }
    }

    /**
     * 检查是否安装高德
     */
    public static boolean hasInstallGDNative(Context context) {
        PackageInfo pInfo = null;
        try {
            // When the package is absent the lookup throws NameNotFoundException, leaving pInfo
            // null, so the method returns false.
            pInfo = context.getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo != null;
    }

    /**
     * 调用高德进行导航
     *
     * @param marker    The specific marker. It can be a null value, if LatLng is not null.
     * @param latlng    The specific LatLng. It can be a null value, if marker is not null.
     * @param cotext    Activity or Fragment's context.
     */
    public static void startAMapNavigate(Marker marker, LatLng latlng, Context cotext) {
        //构造导航参数
        NaviPara naviPara = new NaviPara();
        //设置终点位置
        if (marker != null) {
            // The marker's position wins when both are given; with neither, the method throws
            // before the app is touched.
            naviPara.setTargetPoint(marker.getPosition());
        } else if (latlng != null) {
            naviPara.setTargetPoint(latlng);
        } else {
            throw new IllegalStateException("必须传递目的地");
        }
        //设置导航方式
        naviPara.setNaviStyle(4);
        //调起高德地图导航
        try {
            // The application context is passed on; an AMapException from the launch opens the
            // app's download page instead.
            AMapUtils.openAMapNavi(naviPara, cotext.getApplicationContext());
        } catch (AMapException e) {
            //如果没安装会进入异常，调起下载页面
            AMapUtils.getLatestAMapApp(cotext.getApplicationContext());
        }
    }

    /**
     * 服务器的缩放级别要比地图缩放的值小2级
     */
    public static float translateToMapLevel(float level){
        // Server level 13 becomes map level 15, and translateToServerLevel undoes this exactly.
        return level + 2;
    }

    public static float translateToServerLevel(float level) {
        return level - 2;
    }
}
