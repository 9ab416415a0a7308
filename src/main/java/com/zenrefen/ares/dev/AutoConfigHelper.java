/*
 * Sends page names, clicked view paths and page parameters to an auto-configuration server when
 * device mode is on, each as a JSON body posted through the native layer under the stored
 * developer user. A page upload also queues a parameter upload for the same page on the thread
 * executor. Every call does nothing while device mode is off or a required argument is null.
 */
package com.zenrefen.ares.dev;

import android.view.View;

import com.zenrefen.ares.analytics.ViewIdentity;
import com.zenrefen.ares.log.AresLogger;
import com.zenrefen.ares.natives.AresNative;
import com.zenrefen.ares.natives.OnResponseListener;
import com.zenrefen.ares.thread.ThreadExecutor;
import com.zenrefen.ares.thread.UploadParamsTask;
import com.elvitor.framework.ares.util.BaseInfoUtils;
import com.zenrefen.ares.util.PageUtils;
import com.zenrefen.ares.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoConfigHelper {

    /**
     * The server base URL comes from native code, and each upload appends its endpoint path to it.
     */
    public static String getServer() {
        return AresNative.native_autoconfig_server();
    }

    /**
     * 页面
     */
    public static void uploadPageName(Object page, String pageName) {
        if (GlobalConfig.isEnableDevice() && page != null && pageName != null) {
            String url = getServer() + "/visualPage.rest";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageName", pageName);
                // Android's JSONObject removes a key that is put with null, so the sent body has
                // no data field.
                jsonObject.put("data", null);
                jsonObject.put("appVersion", BaseInfoUtils.getBaseInfo().app_version);
                jsonObject.put("packageName", BaseInfoUtils.getBaseInfo().project_id);
            } catch (JSONException e) {
            }
            // Slash unescaping applies only to the logged text; the posted body keeps JSONObject's
            // escaped form.
            AresLogger.debug(GlobalConfig.getDevUser() + ": uploadPage:" + url + "\n" + jsonObject.toString().replace("\\/", "/"));
            // The response arrives through the listener and is only logged.
            AresNative.native_execute(url, jsonObject.toString(), GlobalConfig.getDevUser(), new OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    AresLogger.debug("Page Response: " + result);
                }
            });
            uploadPageParams(page);
        }
    }

    /**
     * 事件
     */
    public static void uploadEventName(View view, ViewIdentity identity) {
        if (GlobalConfig.isEnableDevice() && view != null && identity != null) {
            String url = getServer() + "/visualEvent.rest";
            JSONObject jsonObject = new JSONObject();
            try {
                // The page name is generated from the page the view is attached to.
                jsonObject.put("pageName", PageUtils.generatePageName(ViewUtils.getAttachPage(view)));
                jsonObject.put("eventPath", identity.getOrigin());
                // A null description becomes an empty string, so the key is always present.
                jsonObject.put("eventPathDesc", identity.getDescription() == null ? "" : identity.getDescription());
                jsonObject.put("appVersion", BaseInfoUtils.getBaseInfo().app_version);
                jsonObject.put("packageName", BaseInfoUtils.getBaseInfo().project_id);
            } catch (JSONException e) {
            }
            AresLogger.debug(GlobalConfig.getDevUser() + ": uploadEvent:" + url + "\n" + jsonObject.toString().replace("\\/", "/"));
            AresNative.native_execute(url, jsonObject.toString(), GlobalConfig.getDevUser(), new OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    AresLogger.debug("Event Response: " + result);
                }
            });
        }
    }

    /**
     * 参数
     */
    public static void uploadPageParams(Object page) {
        if (GlobalConfig.isEnableDevice() && page != null) {
            // Runs off the calling thread, and the task receives the page object itself.
            ThreadExecutor.getInstance().execute(new UploadParamsTask(page));
        }
    }
}
