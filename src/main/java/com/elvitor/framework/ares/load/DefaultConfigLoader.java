/*
 * Loads tracking configuration from a local JSON file on a background thread and turns it into two
 * lookup maps: page settings keyed by page name and event settings keyed by event path id. load
 * stores the path and starts a thread that runs run. run reads the file, maps its "data" object to
 * RemoteConfig, then fills both maps by joining page and event entries with the report
 * dictionaries by numeric id. isLoadFinish reports whether an attempt has ended, and the getters
 * return the map fields themselves rather than copies.
 */
package com.elvitor.framework.ares.load;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elvitor.framework.ares.analytics.EventConfig;
import com.elvitor.framework.ares.analytics.PageConfig;
import com.elvitor.framework.ares.core.AresEx;
import com.elvitor.framework.ares.dev.GlobalConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DefaultConfigLoader implements ConfigLoader, Runnable {


    private Integer configVersion;
    private ObjectMapper mapper;
    private Map<String, PageConfig> pageConfigMap;
    private Map<String, EventConfig> eventConfigMap;
    private Boolean isLoadFinish;
    private final Object loadLock = new Object();
    private String path;

    public DefaultConfigLoader() {
        mapper = new ObjectMapper();
        // JSON fields that RemoteConfig does not declare are ignored instead of making readValue
        // throw.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        pageConfigMap = new HashMap<>();
        eventConfigMap = new HashMap<>();
        // Starts false, so the first load call always starts a thread.
        isLoadFinish = new Boolean(false);
    }

    @Override
    public void load(String path) {
        // A thread starts when no attempt has ended yet, or on every call when device mode is on.
        // Calls made while a thread is still running also start another one, and loadLock makes
        // those runs happen one after another.
        if (!isLoadFinish() || GlobalConfig.isEnableDevice()) {
            this.path = path;
            new Thread(this).start();
        }
    }

    @Override
    public boolean isLoadFinish() {
        synchronized (isLoadFinish) {
            return isLoadFinish.booleanValue();
        }
    }

    @Override
    public Integer getConfigVersion() {
        return configVersion;
    }

    @Override
    public Map<String, PageConfig> getPageConfigMap() {
        return pageConfigMap;
    }

    @Override
    public Map<String, EventConfig> getEventConfigMap() {
        return eventConfigMap;
    }

    @Override
    public void run() {
        // Copies the shared path when the thread starts, so a later load call that changes path
        // does not change the file this run reads.
        String loadPath = new String(path);
        synchronized (loadLock) {
            isLoadFinish = false;
            File file = new File(loadPath);
            BufferedReader reader = null;
            try {
                // A missing file leaves the maps and version as they were; only the finally block
                // runs.
                if(file.exists()){
                    reader= new BufferedReader(new FileReader(file));
                    String tempString ;
                    StringBuffer buffer = new StringBuffer();
                    // Lines are joined without line breaks, which JSON parsing does not need.
                    while ((tempString = reader.readLine()) != null) {
                        buffer.append(tempString);
                    }
                    // Only the top-level "data" object is mapped; a missing key or malformed JSON
                    // throws and is caught below.
                    JSONObject json = new JSONObject(buffer.toString()).getJSONObject("data");
                    RemoteConfig remoteConfig = mapper.readValue(json.toString(), RemoteConfig.class);
                    configVersion =  remoteConfig.getConfigVersion();
                    initPageConfigMap(remoteConfig);
                    initEventConfigMap(remoteConfig);
                    isLoadFinish = true;
                    if (GlobalConfig.isEnableDevice()) {
                        Log.e("LoadConfigFinish", remoteConfig.toString());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(AresEx.getContext(), "同步埋点配置成功", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Set even after an exception or a missing file, so a true value means an attempt
                // ended, not that it succeeded.
                isLoadFinish = true;
            }
        }
    }

    /**
     * Builds one PageConfig per page view. enabled is true only for the string "1", and pageId and
     * des come from the report page whose id equals the view's pageId; if several match the last
     * wins, and if none match they are not set. Example: view pageId 7 and report page id 7 named
     * "home" give pageId "home". Entries are keyed by page name, so a repeated name replaces the
     * earlier entry.
     */
    private void initPageConfigMap(RemoteConfig remoteConfig) {
        for(RemoteConfig.PageViewsBean pageViewsBean :remoteConfig.getPageViews()){
            PageConfig pageConfig = new PageConfig();
            pageConfig.setEnable("1".equals(pageViewsBean.getEnabled()));
            pageConfig.setPageName(pageViewsBean.getPageName());
            pageConfig.setPageParams(pageViewsBean.getPageParam());
            int dictPageID = pageViewsBean.getPageId();
            for (RemoteConfig.ReportPagesBean reportPagesBean :remoteConfig.getReportPages()){
                if(dictPageID == reportPagesBean.getId()){
                    pageConfig.setPageId(reportPagesBean.getName());
                    pageConfig.setDes(reportPagesBean.getPageDesc());
                }
            }
            pageConfigMap.put(pageConfig.getPageName(), pageConfig);
        }
    }

    /**
     * Builds one EventConfig per event with two lookups. The report event with a matching id gives
     * the event name, the description and its page id. The report pages then give the current page
     * name from that id and the next page name from nextPageId. Example: reportEventId 3 finds a
     * report event on page 7 and nextPageId is 9, so report pages 7 and 9 supply curPageName and
     * nextPageName.
     */
    private void initEventConfigMap(RemoteConfig remoteConfig) {

        for (RemoteConfig.EventsBean eventsBean :remoteConfig.getEvents()){
            EventConfig eventConfig = new EventConfig();
            eventConfig.setEventPathId(eventsBean.getEventPathId());
            eventConfig.setEventParams(eventsBean.getEventParam());
            int dictEventID = eventsBean.getReportEventId();
            int dictNextPageID = eventsBean.getNextPageId();
            // Stays -1 when no report event matches, so the current page lookup below then matches
            // only a report page whose id is -1.
            int dictCurrentPageID = -1;
            for (RemoteConfig.ReportEventsBean reportEventsBean :remoteConfig.getReportEvents()){
                if(dictEventID == reportEventsBean.getId()){
                    eventConfig.setReportEventId(reportEventsBean.getReportEventName());
                    eventConfig.setDes(reportEventsBean.getReportEventDesc());
                    dictCurrentPageID = reportEventsBean.getPageId();
                }
            }
            for (RemoteConfig.ReportPagesBean reportPagesBean :remoteConfig.getReportPages()){
                if(dictCurrentPageID == reportPagesBean.getId()){
                    eventConfig.setCurPageName(reportPagesBean.getName());
                }
                if(dictNextPageID == reportPagesBean.getId()){
                    eventConfig.setNextPageName(reportPagesBean.getName());
                }
            }
            eventConfigMap.put(eventConfig.getEventPathId(), eventConfig);
        }
    }

}
