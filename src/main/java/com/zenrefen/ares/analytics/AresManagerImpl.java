/*
 * Records page views, clicks and session records and hands them to an analytics pipeline in native
 * code. The constructor must run first: it initializes global config, registers a session-tracking
 * lifecycle callback, gathers device base info and passes a JSON configuration to
 * AresNative.native_init. Page-alias, view-tag and page-data calls are forwarded to
 * PageViewHandler and ClickEventHandler. Manual and automatic events are built into model objects
 * by addInternalPvEvent and addInternalClickEvent. addRecord then stamps each one with an id, a
 * type, session fields and the values held in the static mAnalyticsData map, serializes it with
 * Jackson and passes the JSON to the native layer.
 */
package com.zenrefen.ares.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.zenrefen.ares.analytics.model.AMEvent;
import com.zenrefen.ares.analytics.model.AMPageView;
import com.zenrefen.ares.analytics.model.AnalyticsModel;
import com.zenrefen.ares.core.AresExConfig;
import com.zenrefen.ares.core.AresExServer;
import com.zenrefen.ares.core.AresManager;
import com.zenrefen.ares.core.AresModel;
import com.zenrefen.ares.dev.GlobalConfig;
import com.zenrefen.ares.load.LoaderManager;
import com.zenrefen.ares.log.AresLogger;
import com.zenrefen.ares.natives.AresNative;
import com.zenrefen.ares.natives.OnSyncCompleteListener;
import com.zenrefen.ares.natives.Proxy;
import com.zenrefen.ares.session.Session;
import com.zenrefen.ares.session.SessionLifeCallBack;
import com.elvitor.framework.ares.util.BaseInfoUtils;
import com.zenrefen.ares.util.BaseUtils;
import com.zenrefen.ares.util.CountUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AresManagerImpl implements AresManager {

    private final String TAG = AresManagerImpl.class.getSimpleName();

    private Context mContext;
    private AresExConfig mAresConfig;
    /**
     * Shared Jackson mapper; the constructor and addRecord each build a pretty-printing writer
     * from it on every call.
     */
    private ObjectMapper mMapper = new ObjectMapper();

    private SessionLifeCallBack lifecycleCallbacks;

    /**
     * Static, so values set through the setAnalytics methods are shared by every instance and last
     * for the process; addRecord copies them into each analytics record, and unset keys yield
     * null.
     */
    private final static Map<String, String> mAnalyticsData = new HashMap<String, String>();
    /**
     * No-op listener handed to native_init, so sync completion is ignored on the Java side.
     */
    private OnSyncCompleteListener onSyncCompleteListener = new OnSyncCompleteListener() {
        @Override
        public void onSyncComplete(String s) {
        }
    };

    /**
     * Keys into mAnalyticsData, used only within this class.
     */
    private static final String AnalyticsCity = "AnalyticsCity";
    private static final String AnalyticsTelephone = "AnalyticsTelephone";
    private static final String AnalyticsUserId = "AnalyticsUserId";
    private static final String AnalyticsLat = "AnalyticsLat";
    private static final String AnalyticsLng = "AnalyticsLng";

    public AresManagerImpl(Context context, AresExConfig aresConfig) {
        mContext = context;
        mAresConfig = aresConfig;
        // Initialized before its isEnableNativeLog value is read while building the native
        // configuration below.
        GlobalConfig.init(context, mAresConfig);
        // Session tracking is registered on the Application behind the given context.
        if (context.getApplicationContext() instanceof Application && lifecycleCallbacks == null) {
            // This callback owns the current Session, which addRecord reads for the session id,
            // creation time and sequence number.
            lifecycleCallbacks = new SessionLifeCallBack(mAresConfig);
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Base info is initialized with the configured guid and channel before getBaseInfo is read
        // below and in addRecord.
        BaseInfoUtils.init(mContext, mAresConfig.getGuid(), mAresConfig.getChannel());
        try {
            // The whole base-info object is serialized as policyPayload, and selected fields of it
            // are also copied as flat keys below.
            ObjectWriter writer = mMapper.writer().withDefaultPrettyPrinter();
            String analyticsPolicy = writer.writeValueAsString(BaseInfoUtils.getBaseInfo());
            String databasePath = getDatabasesPath();
            String localFilePath = mContext.getFilesDir() + File.separator;
            // If a JSONException is thrown while filling the object, configString keeps this
            // initial value and native_init still receives it.
            String configString = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("enableLog", GlobalConfig.isEnableNativeLog());
                jsonObject.put("policyPayload", analyticsPolicy);
                jsonObject.put("databasePath", databasePath);
                jsonObject.put("localFilePath", localFilePath);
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
                configString = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Starts the native layer with the JSON configuration; any exception in this block,
            // serialization included, is logged and not rethrown.
            AresNative.native_init(configString, onSyncCompleteListener);
            // The proxy is turned on for every server other than PRODUCTION.
            Proxy.setProxy(mAresConfig.getServer() != AresExServer.PRODUCTION);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void setPageAlias(Activity activity, String pageAlias) {
        PageViewHandler.setPageAlias(activity, pageAlias);
    }

    @Override
    public void setPageAlias(Fragment fragment, String pageAlias) {
        PageViewHandler.setPageAlias(fragment, pageAlias);
    }

    @Override
    public void setPageAlias(android.support.v4.app.Fragment fragment, String pageAlias) {
        PageViewHandler.setPageAlias(fragment, pageAlias);
    }

    @Override
    public void setViewTag(View view, String viewTag) {
        ClickEventHandler.setViewTag(view, viewTag);
    }

    @Override
    public void setChildItemSame(ViewGroup parent) {
        ClickEventHandler.setChildItemSame(parent);
    }

    @Override
    public void setChildItemDifference(ViewGroup parent) {
        ClickEventHandler.setChildItemDifference(parent);
    }

    /**
     * The key is derived from the data object by BaseUtils.getDataKey, and the call then goes to
     * the keyed overload.
     */
    @Override
    public void addPageData(Activity activity, Object data) {
        addPageData(activity, BaseUtils.getDataKey(data), data);
    }

    @Override
    public void addPageData(Fragment fragment, Object data) {
        addPageData(fragment, BaseUtils.getDataKey(data), data);

    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, Object data) {
        addPageData(fragment, BaseUtils.getDataKey(data), data);

    }

    @Override
    public void addPageData(Activity activity, String key, Object data) {
        PageViewHandler.addPageData(activity, key, data);

    }

    @Override
    public void addPageData(Fragment fragment, String key, Object data) {
        PageViewHandler.addPageData(fragment, key, data);

    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, String key, Object data) {
        PageViewHandler.addPageData(fragment, key, data);

    }

    @Override
    public void addPvEvent(String pageName, Map<String, String> data, long loadTime, long disappearTime) {
        // Visible duration, e.g. load 1000 and disappear 4500 give 3500; addInternalPvEvent stores
        // it as page_time only when it is positive.
        long useTime = disappearTime - loadTime;
        // Manual page views use "manual" as the config id and carry no identify id, previous page
        // or description.
        addInternalPvEvent("manual", null, pageName, data, loadTime, useTime, null, null, null);
        // Null data is replaced only for the log line; the record itself was already built with a
        // null page_param.
        if (data == null) {
            data = new HashMap<>();
        }
        AresLogger.info("AnalyticsTagPage", String.format("GeneratePage[%s], Params[%s], Time[%dms] Des[%s]", pageName, data.toString(), loadTime, "manual"));

    }

    @Override
    public void addClickEvent(String eventName, Map<String, String> data) {
        // Manual clicks use "manual" as the config id and carry no page or next-page context.
        addInternalClickEvent("manual", eventName, data, null, null, null, null, null, null);
        if (data == null) {
            data = new HashMap<>();
        }
        AresLogger.info("AnalyticsTagEvent", String.format("GenerateClick[%s], Params[%s], Des[%s]", eventName, data.toString(), "manual"));
    }

    /**
     * Each setter overwrites one key in the shared map; the value applies to records added
     * afterwards, not to earlier ones.
     */
    @Override
    public void setAnalyticsCity(String city) {
        mAnalyticsData.put(AnalyticsCity, city);
    }

    @Override
    public void setAnalyticsTelephone(String telephone) {
        mAnalyticsData.put(AnalyticsTelephone, telephone);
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
     * Builds an AMPageView for a page visit. Maps are turned into JSON strings, and a loadTime or
     * useTime of zero or less is stored as null rather than as a number. Any exception while
     * building or recording is printed and swallowed.
     */
    public void addInternalPvEvent(String pageID, String identifyId, String pageName, Map<String, String> data, long loadTime, long useTime, String previousPageName, Map<String, String> previousPageData, String pageDescribe) {
        try {
            AMPageView pageView = new AMPageView();
            pageView.config_id = pageID;
            pageView.page_id = identifyId;
            pageView.page_name = pageName;
            pageView.page_param = data == null ? null : new JSONObject(data).toString();
            pageView.load_time = loadTime <= 0 ? null : String.valueOf(loadTime);
            pageView.page_time = useTime <= 0 ? null : String.valueOf(useTime);
            pageView.previous_page_name = previousPageName;
            pageView.previous_page_param = previousPageData == null ? null : new JSONObject(previousPageData).toString();
            pageView.pv_ext = pageDescribe;
            addRecord(pageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AMEvent for a click; click_time is taken when this method runs. Null maps stay
     * null instead of becoming empty JSON. Any exception is printed and swallowed.
     */
    public void addInternalClickEvent(String eventID, String eventName, Map<String, String> data, String pageID, String pageName, Map<String, String> pageData, String nextPageName, Map<String, String> nextPageData, String eventDescribe) {
        try {
            AMEvent amEvent = new AMEvent();
            amEvent.config_id = eventID;
            amEvent.event_func = eventName;
            amEvent.event_param = data == null ? null : new JSONObject(data).toString();
            amEvent.click_time = String.valueOf(System.currentTimeMillis());
            amEvent.page_id = pageID;
            amEvent.page_name = pageName;
            amEvent.page_param = pageData == null ? null : new JSONObject(pageData).toString();
            amEvent.next_page_name = nextPageName;
            amEvent.next_page_param = nextPageData == null ? null : new JSONObject(nextPageData).toString();
            amEvent.click_ext = eventDescribe;
            addRecord(amEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps a record with a fresh UUID and a type code, fills analytics models with shared
     * context and hands the JSON to the native store. Type codes are page view 1, event 2 and
     * session 3; any other model returns here without being recorded.
     */
    public void addRecord(AresModel data) {
        int rankType;
        // The same id is written into the model and passed separately to native_add_record.
        String dataId = UUID.randomUUID().toString();
        String netWorkType = BaseInfoUtils.getNetworkType(mContext);
        if (data instanceof AMPageView) {
            rankType = 1;
            ((AMPageView) data).type = rankType + "";
            ((AMPageView) data).id = dataId;
        } else if (data instanceof AMEvent) {
            rankType = 2;
            ((AMEvent) data).type = rankType + "";
            ((AMEvent) data).id = dataId;
        } else if (data instanceof Session) {
            rankType = 3;
            ((Session) data).setType(rankType + "");
            ((Session) data).setId(dataId);
        } else {
            return;
        }
        // Only AnalyticsModel subclasses receive the shared context below; other records keep just
        // their type and id.
        if (data instanceof AnalyticsModel) {
            // config_version is whatever version the config loader holds at the moment the record
            // is added.
            Integer localVersion = LoaderManager.getConfigLoader().getConfigVersion();
            ((AnalyticsModel) data).config_version = localVersion;
            ((AnalyticsModel) data).latitude = mAnalyticsData.get(AnalyticsLat);
            ((AnalyticsModel) data).longitude = mAnalyticsData.get(AnalyticsLng);
            ((AnalyticsModel) data).user_id = mAnalyticsData.get(AnalyticsUserId);
            ((AnalyticsModel) data).city = mAnalyticsData.get(AnalyticsCity);
            ((AnalyticsModel) data).telephone = mAnalyticsData.get(AnalyticsTelephone);
            ((AnalyticsModel) data).net_type = netWorkType;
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
            ObjectWriter writer = mMapper.writer().withDefaultPrettyPrinter();
            String mJSONString = writer.writeValueAsString(data);
            // imsi, ip and network type are sent to the native side again before every record.
            AresNative.native_set_value("imsi", BaseInfoUtils.getBaseInfo().imsi);
            AresNative.native_set_value("ip", BaseInfoUtils.getBaseInfo().ip);
            AresNative.native_set_value("networkType", netWorkType);
            // rankType here is the same type code written into the model.
            AresNative.native_add_record(mJSONString, rankType, dataId);
        } catch (Exception e) {
            // If serialization or a native call fails, the error is logged and the record is not
            // retried.
            Log.e(TAG, e.toString());
        }

    }

    private String getDatabasesPath() {
        // Creates <filesDir>/analytics/ if it is missing; when mkdirs fails the error is logged
        // and the path is still returned, e.g. <filesDir>/analytics/analytics.db.
        final String diskCacheDir = mContext.getFilesDir().getAbsolutePath() + "/analytics/";
        File diskCacheDirFiles = new File(diskCacheDir);
        if (!diskCacheDirFiles.exists()) {
            if (!diskCacheDirFiles.mkdirs())
                Log.e(TAG, "Create analytics database path in cached failed.");
        }
        return diskCacheDir + "analytics.db";
    }
}
