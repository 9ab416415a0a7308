/*
 * Serializes the analytics data of one page into JSON and posts it to the configured server. run()
 * first gets a page name from PageUtils and stops when that name is null. Otherwise it walks each
 * analytics entry with ModelUtil, adds the app version and package identifiers, and passes the
 * body to the native executor with the developer user. The page reference is cleared when run()
 * ends, so a second run finds no page name and sends nothing.
 */
package com.zenrefen.ares.thread;

import com.zenrefen.ares.analytics.DataHandler;
import com.zenrefen.ares.dev.AutoConfigHelper;
import com.zenrefen.ares.dev.GlobalConfig;
import com.zenrefen.ares.log.AresLogger;
import com.zenrefen.ares.natives.AresNative;
import com.zenrefen.ares.natives.OnResponseListener;
import com.elvitor.framework.ares.util.BaseInfoUtils;
import com.zenrefen.ares.util.ModelUtil;
import com.zenrefen.ares.util.PageUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UploadParamsTask implements Runnable {


    /**
     * Held only until run() finishes; the finally block clears it so the queued task no longer
     * keeps the page object reachable.
     */
    private Object page;

    public UploadParamsTask(Object page) {
        this.page = page;
    }

    @Override
    public void run() {
        try {
            String pageName = PageUtils.generatePageName(page);
            if (pageName != null){
                JSONObject param = new JSONObject();
                Map<String,Object> data = DataHandler.getAllAnalyticsPage(page);
                Iterator<Map.Entry<String, Object>> iterator = data.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, Object> entry = iterator.next();
                    // Null values are skipped because the walk starts from the runtime class of
                    // the value.
                    if (entry.getValue() != null) {
                        ModelUtil.iteratorDataTree(new ModelUtil.Pointer(entry.getValue().getClass(), null), param, entry.getKey(), entry.getValue(),entry.getValue().getClass());
                        // handlerPageBundle writes into the JSON object stored under this key, so
                        // an empty one is created when the tree walk put nothing there.
                        if (!param.has(entry.getKey())){
                            param.put(entry.getKey(), new JSONObject());
                        }
                        ModelUtil.handlerPageBundle(param.getJSONObject(entry.getKey()), new ModelUtil.Pointer(entry.getValue().getClass(), null),entry.getValue());
                    }
                }

                String url =  AutoConfigHelper.getServer() + "/visualPage.rest";
                JSONObject json = new JSONObject();
                json.put("pageName",pageName);
                json.put("data",param);
                json.put("appVersion", BaseInfoUtils.getBaseInfo().app_version);
                json.put("packageName", BaseInfoUtils.getBaseInfo().project_id);
                // The slash replacement only tidies the log text; the body sent below keeps
                // org.json's escaped slashes.
                AresLogger.debug(GlobalConfig.getDevUser() + ": uploadData:" + pageName +"\n"+ json.toString().replace("\\/", "/"));
                AresNative.native_execute(url, json.toString(), GlobalConfig.getDevUser(), new OnResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        AresLogger.debug("Data Response:" + response);
                    }
                });
            }
        }catch (Exception e){
            // Any exception raised while building or sending is logged by its message only, and
            // the upload is not retried.
            AresLogger.error(e.getMessage());
        }finally {
            this.page = null;
        }
    }

}
