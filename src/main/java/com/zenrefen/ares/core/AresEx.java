/*
 * Static facade the app calls to record pages, clicks and analytics extras, all routed to one
 * shared AresManager. startWithConfig stores the context and config. It installs AresManagerImpl
 * when AresAgent.isPluginEnable is set, and otherwise logs an error and installs a
 * DefaultAresManager. Any method called earlier creates a DefaultAresManager through initAresSdk,
 * which a later startWithConfig replaces, so startWithConfig should run before anything else.
 */
package com.zenrefen.ares.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.zenrefen.ares.analytics.AresManagerImpl;
import com.zenrefen.ares.core.defaults.DefaultAresManager;

import java.util.Iterator;
import java.util.Map;

public class AresEx {
    private static Context context;
    private static AresExConfig config;
    /**
     * Every method that uses this calls initAresSdk first, so it is non-null by the time it is
     * used.
     */
    private static AresManager mAresSdk;

    /**
     * Each call builds a new manager and replaces the previous reference.
     */
    public static void startWithConfig(Context context, AresExConfig config) {
        AresEx.context = context;
        AresEx.config = config;
        if (AresAgent.isPluginEnable) {
            mAresSdk = new AresManagerImpl(context, config);
        } else {
            Log.e("AresEx", "埋点统计插件未安装");
            mAresSdk = new DefaultAresManager();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static AresExConfig getConfig() {
        return config;
    }

    /**
     * Sets the alias, then copies each ParseValue entry into the page data; a null value sets only
     * the alias. The two Fragment overloads do the same for their page types.
     */
    public static void setPage(Activity activity, String pagename, ParseValue value) {
        initAresSdk();
        mAresSdk.setPageAlias(activity, pagename);
        if (value != null) {
            Iterator<Map.Entry<String, String>> iterator = value.getAll().entrySet().iterator();
            Map.Entry<String, String> param;
            while (iterator.hasNext()) {
                param = iterator.next();
                mAresSdk.addPageData(activity, param.getKey(), param.getValue());
            }
        }
    }

    public static void setPage(Fragment fragment, String pagename, ParseValue value) {
        initAresSdk();
        mAresSdk.setPageAlias(fragment, pagename);
        if (value != null) {
            Iterator<Map.Entry<String, String>> iterator = value.getAll().entrySet().iterator();
            Map.Entry<String, String> param;
            while (iterator.hasNext()) {
                param = iterator.next();
                mAresSdk.addPageData(fragment, param.getKey(), param.getValue());
            }
        }
    }

    public static void setPage(android.support.v4.app.Fragment fragment, String pagename, ParseValue value) {
        initAresSdk();
        mAresSdk.setPageAlias(fragment, pagename);
        if (value != null) {
            Iterator<Map.Entry<String, String>> iterator = value.getAll().entrySet().iterator();
            Map.Entry<String, String> param;
            while (iterator.hasNext()) {
                param = iterator.next();
                mAresSdk.addPageData(fragment, param.getKey(), param.getValue());
            }
        }
    }

    public static void setPageAlias(Activity activity, String alias) {
        initAresSdk();
        mAresSdk.setPageAlias(activity, alias);
    }

    public static void setPageAlias(Fragment fragment, String alias) {
        initAresSdk();
        mAresSdk.setPageAlias(fragment, alias);
    }

    public static void setPageAlias(android.support.v4.app.Fragment fragment, String alias) {
        initAresSdk();
        mAresSdk.setPageAlias(fragment, alias);
    }

    /**
     * Extras stamped on the page (setPageExtra) and click (setEventExtra) records. The manager
     * keeps one set of values for both kinds, so both setters fill the same fields: city, userId,
     * telephone, latitude, longitude. Other keys have no field and are dropped.
     */
    public static void setPageExtra(String key, String value) {
        setAnalyticsExtra(key, value);
    }

    public static void setEventExtra(String key, String value) {
        setAnalyticsExtra(key, value);
    }

    /**
     * Keys must match exactly, case included; for example "City" is not routed and only logs a
     * warning.
     */
    private static void setAnalyticsExtra(String key, String value) {
        if ("city".equals(key)) {
            setAnalyticsCity(value);
        } else if ("userId".equals(key)) {
            setAnalyticsUserId(value);
        } else if ("telephone".equals(key)) {
            setAnalyticsTelephone(value);
        } else if ("latitude".equals(key)) {
            setAnalyticsLat(value);
        } else if ("longitude".equals(key)) {
            setAnalyticsLng(value);
        } else {
            Log.w("AresEx", "no analytics field for extra " + key);
        }
    }

    /**
     * Only value and data reach the manager: value becomes its clsName argument, and null data
     * becomes null params. The view is not passed on.
     */
    public static void addClickEvent(View view, String value, ParseValue data) {
        initAresSdk();
        mAresSdk.addClickEvent(value, (data == null) ? null : data.getAll());
    }

    /**
     * Start and end times are passed to the manager unchanged.
     */
    public static void addPageEvent(String pagename, Map<String, String> pageParam, long startTime, long endTime) {
        initAresSdk();
        mAresSdk.addPvEvent(pagename, pageParam, startTime, endTime);
    }

    /**
     * Each setAnalytics method goes straight to the manager; AresEx keeps no copy of the value.
     */
    public static void setAnalyticsCity(String city) {
        initAresSdk();
        mAresSdk.setAnalyticsCity(city);
    }

    public static void setAnalyticsTelephone(String telephone) {
        initAresSdk();
        mAresSdk.setAnalyticsTelephone(telephone);
    }

    public static void setAnalyticsUserId(String user_id) {
        initAresSdk();
        mAresSdk.setAnalyticsUserId(user_id);
    }

    public static void setAnalyticsLat(String lat) {
        initAresSdk();
        mAresSdk.setAnalyticsLat(lat);
    }

    public static void setAnalyticsLng(String lng) {
        initAresSdk();
        mAresSdk.setAnalyticsLng(lng);
    }

    /**
     * Creates the default manager if none exists, so the returned reference is never null.
     */
    @Deprecated
    public static AresManager getInstance() {
        initAresSdk();
        return mAresSdk;
    }

    /**
     * Creates a DefaultAresManager only when none exists yet, so it never overrides a manager
     * installed by startWithConfig.
     */
    private static void initAresSdk() {
        if (mAresSdk == null) {
            mAresSdk = new DefaultAresManager();
        }
    }
}
