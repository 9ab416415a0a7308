/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMapUtils (see model.LatLng): distances,
 * and navigation handed to the AMap app.
 */
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;

public class AMapUtils {

    private static final String AMAP_APP = "com.autonavi.minimap";

    /** Metres between the points along the earth's surface. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(to.longitude - from.longitude) / 2), 2);
        return (float) (2 * 6371008.8 * Math.asin(Math.sqrt(a)));
    }

    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        try {
            context.getPackageManager().getPackageInfo(AMAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AMapException("移动设备上未安装高德地图或高德地图版本较旧");
        }
        LatLng target = para.getTargetPoint();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + target.latitude + "&lon=" + target.longitude
                + "&dev=0&style=" + para.getNaviStyle()));
        intent.setPackage(AMAP_APP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the AMap app's download page. */
    public static void getLatestAMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wap.amap.com/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
