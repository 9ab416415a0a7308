/*
 * Builds a JSON snapshot of one page's analytics data and sends it through the native layer to the
 * configured server's visualPage.rest endpoint. run first resolves the page name, then walks each
 * non-null entry from DataHandler.getAllAnalyticsPage into one params object with ModelUtil. It
 * wraps params with the app version and package name, logs the request and the response, and logs
 * any exception.
 */
package com.elvitor.framework.ares.thread;

import com.elvitor.framework.ares.analytics.DataHandler;
import com.elvitor.framework.ares.dev.AutoConfigHelper;
import com.elvitor.framework.ares.dev.GlobalConfig;
import com.elvitor.framework.ares.log.AresLogger;
import com.elvitor.framework.ares.natives.AresNative;
import com.elvitor.framework.ares.natives.OnResponseListener;
import com.elvitor.framework.ares.util.BaseInfoUtils;
import com.elvitor.framework.ares.util.ModelUtil;
import com.elvitor.framework.ares.util.PageUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UploadParamsTask implements Runnable {
    /**
     * The Activity or Fragment to describe. It is cleared after run, so the task holds no
     * reference to it afterwards.
     */
    private Object page;

    public UploadParamsTask(Object page) {
        this.page = page;
    }

    @Override
    public void run() {
        try {
            String pageName = PageUtils.generatePageName(page);
            // Only pages whose PageBundle has a non-empty alias get a name. For any other page
            // nothing is built or sent.
            if (pageName != null) {
                JSONObject params = new JSONObject();
                Map<String, Object> allPage = DataHandler.getAllAnalyticsPage(page);
                Iterator<Map.Entry<String, Object>> iterator = allPage.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> item = iterator.next();
                    if (item.getValue() == null) {
                        continue;
                    }
                    // The root pointer has no parent, so the recursion guard starts empty for each
                    // entry.
                    ModelUtil.iteratorDataTree(new ModelUtil.Pointer(item.getValue().getClass(), null), params,
                            item.getKey(), item.getValue(), item.getValue().getClass());
                    // handlerPageBundle writes into params.getJSONObject(key), which throws when
                    // the key is absent, so an empty object is put first. If the walk stored a
                    // plain value such as a String there, getJSONObject still throws and the catch
                    // ends the whole upload.
                    if (!params.has(item.getKey())) {
                        params.put(item.getKey(), new JSONObject());
                    }
                    ModelUtil.handlerPageBundle(params.getJSONObject(item.getKey()),
                            new ModelUtil.Pointer(item.getValue().getClass(), null), item.getValue());
                }
                String url = AutoConfigHelper.getServer()+ "/visualPage.rest";
                JSONObject json = new JSONObject();
                json.put("pageName", pageName);
                json.put("data", params);
                json.put("appVersion", BaseInfoUtils.getBaseInfo().app_version);
                json.put("packageName", BaseInfoUtils.getBaseInfo().project_id);
                // The slash unescaping applies to the logged text only. The body that is sent
                // keeps the escapes written by JSONObject.
                AresLogger.debug(GlobalConfig.getDevUser() + ": uploadData:" + pageName + "\n" + json.toString().replace("\\/", "/"));
                AresNative.native_execute(url, json.toString(), GlobalConfig.getDevUser(), new OnResponseListener() {
                    @Override
                    public void onResponse(String content) {
                        AresLogger.debug("Data Response:" + content);
                    }
                });
            }
        } catch (Exception e) {
            AresLogger.error(e.getMessage());
        } finally {
            // This runs whether or not the upload succeeded, so running the same task again finds
            // a null page and sends nothing.
            page = null;
        }
    }
}
