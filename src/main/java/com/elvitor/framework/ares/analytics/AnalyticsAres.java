/*
 * Bridges the Java analytics API to a native recorder. The constructor registers a session
 * lifecycle callback and initialises device base info. It pushes each base-info field, and then
 * the pretty-printed base-info JSON, to AresNative, sets up the curl proxy, and loads page-view
 * config from a path the native side reports. Page alias and page data calls pass straight to
 * TranslateAgent. addRecord tags each page view, event or session with a type code and a random
 * UUID, fills network and session fields from the shared lifecycle callback, serialises the model
 * with Jackson and hands it to the native side.
 */
package com.elvitor.framework.ares.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.elvitor.framework.ares.analytics.model.AMEvent;
import com.elvitor.framework.ares.analytics.model.AMPageView;
import com.elvitor.framework.ares.analytics.model.AnalyticsModel;
import com.elvitor.framework.ares.core.AnalyticsKeep;
import com.elvitor.framework.ares.core.AresExConfig;
import com.elvitor.framework.ares.core.AresInterface;
import com.elvitor.framework.ares.core.AresModel;
import com.elvitor.framework.ares.core.AresNative;
import com.elvitor.framework.ares.core.ProxySet;
import com.elvitor.framework.ares.load.LoaderManager;
import com.elvitor.framework.ares.session.Session;
import com.elvitor.framework.ares.session.SessionLifeCallBack;
import com.elvitor.framework.ares.util.BaseInfoUtils;

import java.io.File;
import java.util.UUID;

@AnalyticsKeep
public class AnalyticsAres implements AresInterface {

    private final String TAG = AnalyticsAres.class.getSimpleName();

    private Context mContext;
    private AresExConfig mAresConfig;
    private SessionLifeCallBack lifecycleCallbacks;
    /**
     * One mapper is shared by the constructor and addRecord; each use makes a writer with the
     * default pretty printer from it.
     */
    private ObjectMapper mMapper = new ObjectMapper();

    public AnalyticsAres(Context context, AresExConfig config) {
        mContext = context;
        mAresConfig = config;

        // Session tracking is registered on the Application behind the given context.
        // If no Application is reachable, lifecycleCallbacks stays null, and addRecord then fails
        // on its session lookups.
        Context appContext = mContext.getApplicationContext();
        if (appContext instanceof Application) {
            if (null == lifecycleCallbacks) {
                lifecycleCallbacks = new SessionLifeCallBack(mAresConfig);
                ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }

        // Called before any getBaseInfo read, with the guid and channel taken from the config.
        BaseInfoUtils.init(mContext, mAresConfig.guid, mAresConfig.channel);

        // Any exception in the native setup is only logged, so the object is still built even if
        // the native side was not initialised.
        try {
            ObjectWriter writer = mMapper.writer().withDefaultPrettyPrinter();
            String baseinfo = writer.writeValueAsString(BaseInfoUtils.getBaseInfo());
            // May also write a default into mAresConfig.databasePath; see getDatabasesPath.
            String databasePath = getDatabasesPath();
            //设置一个本地文件存储目录
            String sessionPath = mContext.getFilesDir() + File.separator;
            //native_set_baseInfo
            AresNative.native_set_baseInfo("app_version", BaseInfoUtils.getBaseInfo().app_version);
            AresNative.native_set_baseInfo("app_build", BaseInfoUtils.getBaseInfo().app_build);
            AresNative.native_set_baseInfo("os_plant", BaseInfoUtils.getBaseInfo().os_plant);
            AresNative.native_set_baseInfo("os_version", BaseInfoUtils.getBaseInfo().os_version);
            AresNative.native_set_baseInfo("guid", BaseInfoUtils.getBaseInfo().guid);
            AresNative.native_set_baseInfo("channel", BaseInfoUtils.getBaseInfo().channel);
            AresNative.native_set_baseInfo("resolution_ratio", BaseInfoUtils.getBaseInfo().resolution_ratio);
            AresNative.native_set_baseInfo("sdk_version", BaseInfoUtils.getBaseInfo().sdk_version);
            AresNative.native_set_baseInfo("project_id", BaseInfoUtils.getBaseInfo().project_id);
            AresNative.native_set_baseInfo("ip", BaseInfoUtils.getBaseInfo().ip);
            AresNative.native_set_baseInfo("imsi", BaseInfoUtils.getBaseInfo().imsi);
            AresNative.native_set_baseInfo("app_device", BaseInfoUtils.getBaseInfo().app_device);
            // native init
            AresNative.native_init(baseinfo, databasePath, sessionPath, mAresConfig.enableLog);
            ProxySet.intiCurlProxySet(config.enableLog);
            // The page-view config path is read from the native side after native_init has run.
            LoaderManager.getConfigLoader().load(AresNative.native_pageview_path());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void setPageAlias(Activity activity, String alias) {
        TranslateAgent.setPageAlias(activity, alias);
    }

    @Override
    public void setPageAlias(Fragment fragment, String alias) {
        TranslateAgent.setPageAlias(fragment, alias);
    }

    @Override
    public void setPageAlias(android.support.v4.app.Fragment fragment, String alias) {
        TranslateAgent.setPageAlias(fragment, alias);
    }

    @Override
    public void addPageData(Activity activity, Object obj) {
        TranslateAgent.addPageData(activity, obj);
    }

    @Override
    public void addPageData(Fragment fragment, Object obj) {
        TranslateAgent.addPageData(fragment, obj);
    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, Object obj) {
        TranslateAgent.addPageData(fragment, obj);
    }

    @Override
    public void addRecord(AresModel dim) {
        // Type codes are 1 for a page view, 2 for an event and 3 for a session; any other model
        // returns below without being recorded.
        int type = 0;
        // The same UUID becomes the model id and the tag passed to native_add_record.
        String tag = UUID.randomUUID().toString();
        // Read once per call and used both on the model and in native_set_networkType, so both
        // carry the same value.
        String nettype = BaseInfoUtils.getNetworkType(mContext);
        if (dim instanceof AMPageView) {
            type = 1;
            ((AMPageView) dim).type = String.valueOf(type);
            ((AMPageView) dim).id = tag;
        } else if (dim instanceof AMEvent) {
            type = 2;
            ((AMEvent) dim).type = String.valueOf(type);
            ((AMEvent) dim).id = tag;
        } else if (dim instanceof Session) {
            type = 3;
            ((Session) dim).setType(String.valueOf(type));
            ((Session) dim).setId(tag);
        } else {
            return;
        }
        if (dim instanceof AnalyticsModel) {
            ((AnalyticsModel) dim).net_type = nettype;
            ((AnalyticsModel) dim).session_id = lifecycleCallbacks.getSession().getSession_id();
            ((AnalyticsModel) dim).session_create_time = lifecycleCallbacks.getSession().getCreated_time();
        }
        // Only page views carry the session sequence number, read from the same session as the id.
        if (dim instanceof AMPageView) {
            ((AMPageView) dim).session_sequence_num = String.valueOf(lifecycleCallbacks.getSession().getSeqNum());
        }
        // Serialisation or native failures are only logged, and the record is dropped.
        try {
            ObjectWriter writer = mMapper.writer().withDefaultPrettyPrinter();
            String modelString = writer.writeValueAsString(dim);
            // imsi and ip are sent again before each record, so the native side gets current
            // base-info values, not only those set at construction.
            AresNative.native_set_baseInfo("imsi", BaseInfoUtils.getBaseInfo().imsi);
            AresNative.native_set_baseInfo("ip", BaseInfoUtils.getBaseInfo().ip);
            AresNative.native_set_networkType(nettype);
            AresNative.native_add_record(modelString, type, tag);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Builds the database file path under databasePath/analytics/. An empty databasePath defaults
     * to the external cache dir or, when that is null, to the internal cache dir. For example, an
     * empty config with external cache /c gives /c/analytics/analytics.db.
     */
    private String getDatabasesPath() {
        String dir;
        if (TextUtils.isEmpty(mAresConfig.databasePath)) {
            File cacheParent = mContext.getExternalCacheDir();
            if (null == cacheParent) {
                cacheParent = mContext.getCacheDir();
            }
            // Stored back in the config, so later calls reuse the chosen directory instead of
            // choosing again.
            mAresConfig.databasePath = cacheParent.getAbsolutePath();
        }
        dir = mAresConfig.databasePath + "/analytics/";
        File file = new File(dir);
        // A failed mkdirs is only logged; the path is returned anyway.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(TAG, "Create analytics database path in cached failed.");
            }
        }
        String databasePath = dir + "analytics" + ".db";
        return databasePath;
    }
}
