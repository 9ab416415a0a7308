/*
 * Collects device, app and network facts into one shared AMBaseInfo that other code reads through
 * getBaseInfo. init must run before that object holds any values. It fills every field at that
 * moment, so values such as report time and IP are a snapshot unless init runs again. PackageInfo
 * and ConnectivityManager are cached in static fields on first use. Most lookups fall back to an
 * empty string when the system returns nothing.
 */
package com.elvitor.framework.ares.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenrefen.ares.analytics.model.AMBaseInfo;
import com.zenrefen.ares.natives.AresNative;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 基础信息获取工具类
 *
 */
public class BaseInfoUtils {
    /**
     * The single instance handed out by getBaseInfo. Its fields stay null until init runs, and
     * each later init overwrites them in place.
     */
    private final static AMBaseInfo mBaseInfo = new AMBaseInfo();
    /**
     * Created lazily and shared by getNetworkType and getIP.
     */
    private static ConnectivityManager mConnectivityManager;
    /**
     * Kept once a lookup succeeds. After a failed lookup it stays null and is tried again on the
     * next call.
     */
    private static PackageInfo mPackageInfo;

    public static void init(Context context, String configGUID, String configChannel) {
        mBaseInfo.app_device = "ANDROID";
        mBaseInfo.app_version = getAppVersion(context);
        mBaseInfo.app_build = getAppBuild(context);
        mBaseInfo.os_plant = getOSPlant();
        mBaseInfo.os_version = getOSVersion();
        mBaseInfo.resolution_ratio = getResolutionRatio(context);
        mBaseInfo.sdk_version = getSDKVersion();
        mBaseInfo.report_time = String.valueOf(System.currentTimeMillis());
        mBaseInfo.project_id = getProjectId(context);
        mBaseInfo.ip = getIP(context);
        mBaseInfo.imsi = getIMSI(context);
        // A caller-supplied GUID wins. Only a null or empty value falls back to the device id
        // lookup.
        mBaseInfo.guid = TextUtils.isEmpty(configGUID) ? getGUID(context) : configGUID;
        // A null channel becomes an empty string, so this field is never null after init.
        mBaseInfo.channel = TextUtils.isEmpty(configChannel) ? "" : configChannel;
        mBaseInfo.type = "0";
    }

    public static AMBaseInfo getBaseInfo() {
        return mBaseInfo;
    }

    /**
     * 获取当前网络类型
     *
     * @param context Context
     * @return WIFI:wifi，2G:2g，3G:3g，4G:4g
     */
    public static String getNetworkType(Context context) {
        // The default is wifi, so a missing or disconnected network, and any mobile subtype not
        // listed below, also report wifi.
        String networkType = "wifi";
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Each mobile subtype constant is mapped to a generation. For example,
                // NETWORK_TYPE_EDGE gives 2g and NETWORK_TYPE_LTE gives 4g.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "4g";
                        break;
                    default:
                        break;
                }
            }
        }
        return networkType;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (mPackageInfo == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Flag 0 requests only the basic package fields. versionName, versionCode and
                // packageName are all read from this one cached object.
                mPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return mPackageInfo;
    }

    private static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : "";
    }

    private static String getAppBuild(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : "";
    }

    private static String getOSPlant() {
        return "android";
    }

    private static String getOSVersion() {
        // No separator is added, so release 9 yields android9.
        return getOSPlant() + Build.VERSION.RELEASE;
    }

    private static String getResolutionRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, in pixels: a 1080 by 1920 display gives 1080*1920.
        return String.valueOf(dm.widthPixels) + "*" + String.valueOf((dm.heightPixels));
    }

    private static String getSDKVersion() {
        return AresNative.native_sdk_version();
    }

    private static String getProjectId(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.packageName : "";
    }

    private static String getIP(Context context) {
        String ip = "";
        try {
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // WifiInfo packs the IPv4 address with its first octet in the lowest byte, so
                    // the octets are read from low to high. For example, 0x0101A8C0 gives
                    // 192.168.1.1.
                    int ipAddress = wifiInfo.getIpAddress();
                    ip = String.format("%d.%d.%d.%d",
                            (ipAddress & 0xff),
                            (ipAddress >> 8 & 0xff),
                            (ipAddress >> 16 & 0xff),
                            (ipAddress >> 24 & 0xff));
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // On mobile data the first non-loopback address on any interface is returned
                    // as is, and it may be an IPv6 address. Any exception leaves the empty
                    // default.
                    Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
                    for (NetworkInterface ni : Collections.list(nis)) {
                        for (InetAddress ia : Collections.list(ni.getInetAddresses())) {
                            if (!ia.isLoopbackAddress()) {
                                return ia.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {

        }
        return ip;
    }

    private static String getIMSI(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stores the SIM operator code, or an empty string when the SIM reports none.
        String operator = telManager.getSimOperator();
        return TextUtils.isEmpty(operator) ? "" : operator;
    }

    @SuppressLint("MissingPermission")
    private static String getGUID(Context context) {
        // Runtime permission checks exist only from API 23. Below that level the install-time
        // grant is taken as given.
        boolean hasPermission = Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission, a fixed placeholder text is stored instead of a device id.
        return hasPermission ? tm.getDeviceId() : "无权限";
    }
}
