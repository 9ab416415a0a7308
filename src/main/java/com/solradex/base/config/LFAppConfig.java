/*
 * Static holder of facts filled at start-up. initAppEssential sets the build type, version and
 * channel from the package, resetDeviceId sets the device id, and getBuildEssential looks the
 * environment up in the local store on every call, so a change applies without a restart. Until
 * the init calls run, the getters return the field defaults: "release", empty strings and 0.
 */
package com.solradex.base.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.solradex.base.R;
import com.solradex.base.util.preference.LFSaver;

import java.util.HashMap;
import java.util.UUID;

/**
 * App-wide build facts: build type, environment, version, channel and device id.
 * The environment is the app_env_config value saved by the environment setting screen
 * ("dev", "qa", "sim", "release"), read on each call; unset means release.
 */
public class LFAppConfig {

    public enum BuildEssential {
        DEV, TEST, BETA, DEMO, PRODUCTION
    }

    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    private static final String DEVICE_ID_KEY = "app_device_id";

    private static String sBuildType = "release";
    private static String sVersionName = "";
    private static int sVersionCode = 0;
    private static String sChannelNo = "";
    private static String sDeviceId = "";
    private static String sEnvKey;

    /**
     * Reads version and channel from the package; the build type is the build's BUILD_TYPE.
     */
    public static void initAppEssential(Context context, String buildType) {
        // A null or empty buildType keeps the default "release", so isDebugBuild stays false.
        if (!TextUtils.isEmpty(buildType)) {
            sBuildType = buildType;
        }
        // Stores the resource string, which is the store key the environment is saved under, not
        // the environment itself.
        sEnvKey = context.getString(R.string.app_env_config);
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // A null versionName is kept as empty. If the package lookup fails, version name and
            // code stay at their defaults and only a stack trace is printed.
            sVersionName = info.versionName == null ? "" : info.versionName;
            sVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest meta-data written as a bare number comes back as an Integer, so
            // String.valueOf turns any type into text: 1001 becomes "1001".
            if (appInfo.metaData != null && appInfo.metaData.get(CHANNEL_META_KEY) != null) {
                sChannelNo = String.valueOf(appInfo.metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the device id (Android id; a saved random id where there is none). Called once the
     * user has agreed to the privacy policy.
     */
    public static void resetDeviceId(Context context) {
        // The Android id is used first. Only when it is empty is a random UUID made and saved, and
        // later calls reuse that saved id, so the id stays the same across launches on such
        // devices.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = LFSaver.getLocal().getString(DEVICE_ID_KEY, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                LFSaver.getLocal().commitString(DEVICE_ID_KEY, id);
            }
        }
        sDeviceId = id;
    }

    public static String getDeviceID() {
        return sDeviceId;
    }

    public static BuildEssential getBuildEssential() {
        // A missing store, or a call before initAppEssential, reads as no value and ends at
        // PRODUCTION. A saved "dev" gives DEV, "qa" gives TEST, "sim" gives BETA, and any other
        // text gives PRODUCTION.
        String env = (LFSaver.getLocal() == null || sEnvKey == null) ? null : LFSaver.getLocal().getString(sEnvKey, null);
        if ("dev".equals(env)) {
            return BuildEssential.DEV;
        } else if ("qa".equals(env)) {
            return BuildEssential.TEST;
        } else if ("sim".equals(env)) {
            return BuildEssential.BETA;
        }
        return BuildEssential.PRODUCTION;
    }

    public static boolean isDebugBuild() {
        // Matches the exact lowercase "debug"; any other build type, such as "Debug", counts as
        // not debug.
        return "debug".equals(sBuildType);
    }

    public static boolean isDev() {
        return getBuildEssential() == BuildEssential.DEV;
    }

    public static boolean isTest() {
        return getBuildEssential() == BuildEssential.TEST;
    }

    public static boolean isSim() {
        return getBuildEssential() == BuildEssential.BETA;
    }

    public static boolean isProduction() {
        return getBuildEssential() == BuildEssential.PRODUCTION;
    }

    public static String getVersionName() {
        return sVersionName;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static String getChannelNo() {
        return sChannelNo;
    }

    /**
     * Headers of the order requests that H5 pages send through the app.
     */
    public static HashMap<String, String> getHeaders() {
        // Builds a new map on every call, so a caller may add headers without affecting other
        // requests.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json; charset=UTF-8");
        headers.put("os", "android");
        return headers;
    }
}
