/*
 * Implements the analytics manager that turns page views and clicks into records for a native
 * storage layer. The constructor initializes global config, registers a session lifecycle callback
 * on the Application, collects device base info, builds a JSON init payload for
 * AresNative.native_init, and then sets a proxy. Page aliases, view tags and page data are
 * forwarded to PageViewHandler and ClickEventHandler. User attributes such as city, phone, user id
 * and coordinates go into a static map that every instance shares. Manual and internal page views
 * and clicks are built into AMPageView or AMEvent models and passed to addRecord, which stamps
 * them with an id, type, session and user attributes, serializes them with Jackson and hands the
 * JSON to native_add_record. addRecord reads the session from the callback that the constructor
 * registers.
 */
package com.elvitor.framework.ares.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.elvitor.framework.ares.analytics.model.AMEvent;
import com.elvitor.framework.ares.analytics.model.AMPageView;
import com.elvitor.framework.ares.analytics.model.AnalyticsModel;
import com.elvitor.framework.ares.core.AresExConfig;
import com.elvitor.framework.ares.core.AresExServer;
import com.elvitor.framework.ares.core.AresManager;
import com.elvitor.framework.ares.core.AresModel;
import com.elvitor.framework.ares.dev.GlobalConfig;
import com.elvitor.framework.ares.load.LoaderManager;
import com.elvitor.framework.ares.log.AresLogger;
import com.elvitor.framework.ares.natives.AresNative;
import com.elvitor.framework.ares.natives.OnSyncCompleteListener;
import com.elvitor.framework.ares.natives.Proxy;
import com.elvitor.framework.ares.session.Session;
import com.elvitor.framework.ares.session.SessionLifeCallBack;
import com.elvitor.framework.ares.util.BaseInfoUtils;
import com.elvitor.framework.ares.util.BaseUtils;
import com.elvitor.framework.ares.util.CountUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AresManagerImpl implements AresManager {

    private final String TAG = AresManagerImpl.class.getSimpleName();
    private static final String AnalyticsCity = "AnalyticsCity";
    private static final String AnalyticsTelephone = "AnalyticsTelephone";
    private static final String AnalyticsUserId = "AnalyticsUserId";
    private static final String AnalyticsLat = "AnalyticsLat";
    private static final String AnalyticsLng = "AnalyticsLng";
    private Context mContext;
    private ObjectMapper mMapper;
    /**
     * Static, so the values are shared by every instance and persist across instances; addRecord
     * copies them into each record, and a key that was never set yields null in that record.
     */
    private static final Map<String, String> mAnalyticsData = new HashMap<>();
    private SessionLifeCallBack lifecycleCallbacks;
    private AresExConfig mAresConfig;
    /**
     * Passed to native_init as the sync listener; its callback is empty, so the finish of a remote
     * config sync triggers nothing in this class.
     */
    private OnSyncCompleteListener onSyncCompleteListener = new OnSyncCompleteListener() {
        @Override
        public void onSyncComplete(String remoteConfigPath) {

        }
    };

    /**
     * The lifecycle callback is registered on the Application behind the given context.
     */
    public AresManagerImpl(Context application, AresExConfig config) {
        mMapper = new ObjectMapper();
        mContext = application;
        mAresConfig = config;

        // Must run before GlobalConfig.isEnableNativeLog is read for the init payload below.
        GlobalConfig.init(application, config);

        // In a constructor lifecycleCallbacks is still null here, so registration depends only on
        // whether the application context is an Application.
        if (application.getApplicationContext() instanceof Application && lifecycleCallbacks == null) {
            lifecycleCallbacks = new SessionLifeCallBack(mAresConfig);
            ((Application) application.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Must precede every BaseInfoUtils.getBaseInfo call below, since they read the guid and
        // channel stored here.
        BaseInfoUtils.init(mContext, mAresConfig.getGuid(), mAresConfig.getChannel());

        // Any failure while serializing, building the payload or calling native init is logged and
        // swallowed, so construction always completes.
        try {
            ObjectWriter objectWriter = mMapper.writer().withDefaultPrettyPrinter();
            // The base info is pretty-printed to a JSON string and later stored as a string value
            // inside the outer payload, so the native side receives it as nested encoded JSON.
            String policy = objectWriter.writeValueAsString(BaseInfoUtils.getBaseInfo());
            String database_path = getDatabasesPath();
            // Keeps a trailing separator so the native side can append file names directly.
            String localDataPath = mContext.getFilesDir() + File.separator;

            JSONObject jsonObject  = new JSONObject();
            String json = "";

            try {
                jsonObject.put("enableLog", GlobalConfig.isEnableNativeLog());
                jsonObject.put("policyPayload", policy);
                jsonObject.put("databasePath", database_path);
                jsonObject.put("localFilePath", localDataPath);
                jsonObject.put("configServer", mAresConfig.getServer().getServer());
                jsonObject.put("app_version", BaseInfoUtils.getBaseInfo().app_version);
                jsonObject.put("app_build", BaseInfoUtils.getBaseInfo().app_build);
                jsonObject.put("os_plant", BaseInfoUtils.getBaseInfo().os_plant);
                jsonObject.put("os_version", BaseInfoUtils.getBaseInfo().os_version);
                jsonObject.put("guid", BaseInfoUtils.getBaseInfo().guid);
                jsonObject.put("channel", BaseInfoUtils.getBaseInfo().channel);
                jsonObject.put("resolution_ratio", BaseInfoUtils.getBaseInfo().resolution_ratio);
                jsonObject.put("sdk_version", BaseInfoUtils.getBaseInfo().sdk_version);
                jsonObject.put("project_id", BaseInfoUtils.getBaseInfo().project_id);
                jsonObject.put("ip", BaseInfoUtils.getBaseInfo().ip);
                jsonObject.put("imsi", BaseInfoUtils.getBaseInfo().imsi);
                jsonObject.put("app_device", BaseInfoUtils.getBaseInfo().app_device);

                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AresNative.native_init(json, onSyncCompleteListener);

            // The proxy is enabled for every server except PRODUCTION.
            Proxy.setProxy(mAresConfig.getServer() != AresExServer.PRODUCTION);

        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    @Override
    public void setPageAlias(Activity activity, String alias) {
        PageViewHandler.setPageAlias(activity, alias);
    }

    @Override
    public void setPageAlias(Fragment fragment, String alias) {
        PageViewHandler.setPageAlias(fragment, alias);
    }

    @Override
    public void setPageAlias(android.support.v4.app.Fragment fragmentSupport, String alias) {
        PageViewHandler.setPageAlias(fragmentSupport, alias);
    }

    @Override
    public void setViewTag(View view, String tag) {
        ClickEventHandler.setViewTag(view, tag);
    }

    @Override
    public void setChildItemSame(ViewGroup view) {
        ClickEventHandler.setChildItemSame(view);
    }

    @Override
    public void setChildItemDifference(ViewGroup view) {
        ClickEventHandler.setChildItemDifference(view);
    }

    @Override
    public void addPageData(Activity activity, Object object) {
        addPageData(activity, BaseUtils.getDataKey(object), object);
    }

    @Override
    public void addPageData(Fragment fragment, Object object) {
        addPageData(fragment, BaseUtils.getDataKey(object), object);
    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, Object object) {
        addPageData(fragment, BaseUtils.getDataKey(object), object);
    }

    @Override
    public void addPageData(Activity activity, String key, Object value) {
        PageViewHandler.addPageData(activity, key, value);
    }

    @Override
    public void addPageData(Fragment fragment, String key, Object value) {
        PageViewHandler.addPageData(fragment, key, value);
    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, String key, Object value) {
        PageViewHandler.addPageData(fragment, key, value);
    }

    @Override
    public void addPvEvent(String pageName, Map<String, String> params, long time, long endTime) {
        // Stay time is derived as endTime minus time: a page loaded at 1000 and left at 4000 gets
        // 3000 ms, and if endTime is not after time the non-positive result becomes a null
        // page_time in addInternalPvEvent.
        addInternalPvEvent("manual", null, pageName, params, time, endTime - time, null, null, null);
        // A null params map is logged as an empty map, "{}".
        AresLogger.info("AnalyticsTagPage", String.format("GeneratePage[%s], Params[%s], Time[%dms] Des[%s]", pageName, params == null ? new HashMap<String, String>().toString() : params.toString(), time, "manual"));
    }

    @Override
    public void addClickEvent(String eventName, Map<String, String> eventParam) {
        // eventName takes the configDelailId slot, so it is stored as event_func; all page fields
        // stay null.
        addInternalClickEvent("manual", eventName, eventParam, null, null, null, null, null, null);
        AresLogger.info("AnalyticsTagEvent", String.format("GenerateClick[%s], Params[%s], Des[%s]", eventName, eventParam == null ? new HashMap<String, String>().toString() : eventParam.toString(), "manual"));
    }

    @Override
    public void setAnalyticsCity(String city) {
        // Each setter overwrites the previous value and only affects records added afterwards.
        mAnalyticsData.put(AnalyticsCity, city);
    }

    @Override
    public void setAnalyticsTelephone(String phone) {
        mAnalyticsData.put(AnalyticsTelephone, phone);
    }

    @Override
    public void setAnalyticsUserId(String userId) {
        mAnalyticsData.put(AnalyticsUserId, userId);
    }

    @Override
    public void setAnalyticsLat(String lat) {
        mAnalyticsData.put(AnalyticsLat, lat);
    }

    @Override
    public void setAnalyticsLng(String lng) {
        mAnalyticsData.put(AnalyticsLng, lng);
    }

    @Override
    public void reloadRemoteConfig() {
        AresNative.native_reload_configuration();
    }

    /**
     * Non-positive timestamp or stayTime values are stored as null, and argument maps are stored
     * as JSON object strings. Any exception is printed and dropped, so a failed page view never
     * reaches the caller.
     */
    public void addInternalPvEvent(String remoteConfigID, String configDelailId, String pageName, Map<String, String> pageArgs, long timestamp, long stayTime,
                                   String previousPageName, Map<String, String> previousPageArgs, String ext) {
        try {
            AMPageView amPV = new AMPageView();
            amPV.config_id = remoteConfigID;
            amPV.page_id = configDelailId;
            amPV.page_name = pageName;
            amPV.page_param = pageArgs == null ? null : new JSONObject(pageArgs).toString();
            amPV.load_time = timestamp <= 0 ? null : String.valueOf(timestamp);
            amPV.page_time = stayTime <= 0 ? null : String.valueOf(stayTime);
            amPV.previous_page_name = previousPageName;
            amPV.previous_page_param = previousPageArgs == null ? null : new JSONObject(previousPageArgs).toString();
            amPV.pv_ext = ext;
            addRecord(amPV);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The parameters map by position, not by name: pageName fills page_id and the pageArgs string
     * fills page_name. Errors are printed and swallowed, as for page views.
     */
    public void addInternalClickEvent(String remoteConfigID, String configDelailId, Map<String, String> args, String pageName, String pageArgs, Map<String, String> pageArgsMap,
                                      String nextPageName, Map<String, String> nextPageArgsMap, String ext) {
        try {

            AMEvent event = new AMEvent();
            event.config_id = remoteConfigID;
            event.event_func = configDelailId;
            event.event_param = args == null ? null : new JSONObject(args).toString();
            // The click time is taken when the record is built, not from any time the caller
            // measured.
            event.click_time = String.valueOf(System.currentTimeMillis());
            event.page_id = pageName;
            event.page_name = pageArgs;
            event.page_param = pageArgsMap == null ? null : new JSONObject(pageArgsMap).toString();
            event.next_page_name = nextPageName;
            event.next_page_param = nextPageArgsMap == null ? null : new JSONObject(nextPageArgsMap).toString();
            event.click_ext = ext;
            addRecord(event);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Type codes are 1 for page views, 2 for events and 3 for sessions. Any other model is dropped
     * without being recorded. The same random UUID becomes the model id and is also passed to
     * native_add_record.
     */
    public void addRecord(AresModel data) {
        int type;
        String uuid = UUID.randomUUID().toString();

        // Read once so that the model's net_type and the native networkType value always agree.
        String network = BaseInfoUtils.getNetworkType(mContext);

        if (data instanceof AMPageView) {
            type = 1;
            ((AMPageView) data).type = "1";
            ((AMPageView) data).id = uuid;
        } else if (data instanceof AMEvent) {
            type = 2;
            ((AMEvent) data).type = "2";
            ((AMEvent) data).id = uuid;
        } else if (data instanceof Session) {
            type = 3;
            ((Session) data).setType("3");
            ((Session) data).setId(uuid);
        } else {
            return;
        }

        // Only AnalyticsModel instances receive the config version, user attributes, session data
        // and counter. p_count comes from CountUtils, and p_num is copied from it, so the two
        // always match.
        if (data instanceof AnalyticsModel) {
            ((AnalyticsModel) data).config_version = LoaderManager.getConfigLoader().getConfigVersion();
            ((AnalyticsModel) data).latitude = mAnalyticsData.get(AnalyticsLat);
            ((AnalyticsModel) data).longitude = mAnalyticsData.get(AnalyticsLng);
            ((AnalyticsModel) data).user_id = mAnalyticsData.get(AnalyticsUserId);
            ((AnalyticsModel) data).city = mAnalyticsData.get(AnalyticsCity);
            ((AnalyticsModel) data).telephone = mAnalyticsData.get(AnalyticsTelephone);
            ((AnalyticsModel) data).net_type = network;
            ((AnalyticsModel) data).session_id = lifecycleCallbacks.getSession().getSession_id();
            ((AnalyticsModel) data).session_create_time = lifecycleCallbacks.getSession().getCreated_time();
            ((AnalyticsModel) data).p_count = String.valueOf(CountUtils.getInstance().getAnalyticsIndex(mContext));
            ((AnalyticsModel) data).p_num = ((AnalyticsModel) data).p_count;
        }

        // Only page views carry the session sequence number.
        if (data instanceof AMPageView) {
            ((AMPageView) data).session_sequence_num = String.valueOf(lifecycleCallbacks.getSession().getSeqNum());
        }

        try {
            ObjectWriter objectWriter = mMapper.writer().withDefaultPrettyPrinter();
            String json = objectWriter.writeValueAsString(data);

            // These native values are refreshed before every add_record so the native layer sees
            // the current imsi, ip and network type.
            AresNative.native_set_value("imsi", BaseInfoUtils.getBaseInfo().imsi);
            AresNative.native_set_value("ip", BaseInfoUtils.getBaseInfo().ip);
            AresNative.native_set_value("networkType", network);
            AresNative.native_add_record(json, type, uuid);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Creates files/analytics/ if it is missing and returns files/analytics/analytics.db inside
     * it. A failed mkdirs is only logged, and the path is still returned.
     */
    private String getDatabasesPath() {
        String filesDir = mContext.getFilesDir().getAbsolutePath();
        String directoryPath = filesDir + "/analytics/";
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e(TAG, "Create analytics database path in cached failed.");
            }
        }
        return directoryPath + "analytics.db";
    }
}
