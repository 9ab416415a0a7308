/*
 * Reads a JSON configuration file from local storage on a background thread and turns its data
 * object into page and event lookup maps. load starts a thread that runs run, which holds loadLock
 * while it parses the data object into RemoteConfig with Jackson and records the version. It then
 * fills pageConfigMap keyed by page name and eventConfigMap keyed by event path id, resolving
 * numeric ids against the report page and report event lists. isLoadFinish is false from
 * construction and during a run, and true once a run ends, whether it succeeded, failed or found
 * no file.
 */
package com.zenrefen.ares.load;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenrefen.ares.analytics.EventConfig;
import com.zenrefen.ares.analytics.PageConfig;
import com.zenrefen.ares.core.AresEx;
import com.zenrefen.ares.dev.GlobalConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从本地文件读取json配置配置文件。
 * <p>
 * 已经正常运行完成对象初始化工作的手机，在后续对象调用的过程中默认不执行load工作。
 */
public class DefaultConfigLoader implements ConfigLoader, Runnable {

    /**
     * jackson对象
     */
    private ObjectMapper mapper;
    /**
     * 当前文件路径
     */
    private String path;
    /**
     * 用来表示当前类中的所有数据是否加载完成
     */
    private Boolean isLoadFinish;
    private final Object loadLock = new Object();
    /**
     * 首层Page的配置Map
     */
    private Map<String, PageConfig> pageConfigMap;

    /**
     * 首层Event的配置Map
     */
    private Map<String, EventConfig> eventConfigMap;
    /**
     * 版本号码
     */
    private Integer configVersion;

    public DefaultConfigLoader() {
        mapper = new ObjectMapper();
        // Fields in the file that RemoteConfig does not declare are skipped instead of making
        // readValue throw.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        pageConfigMap = new HashMap<>();
        eventConfigMap = new HashMap<>();
        isLoadFinish = new Boolean(false);
    }

    @Override
    public void load(String path) {
        // 尚未加载完成或开启了设备调试时，在新线程中加载文件中的内容。
        if (!isLoadFinish() || GlobalConfig.isEnableDevice()) {
            this.path = path;
            new Thread(this).start();
        }
    }

    @Override
    public boolean isLoadFinish() {
        // Callers get false until the first run ends, and again while any later run is in
        // progress.
        synchronized (isLoadFinish) {
            return isLoadFinish;
        }
    }

    @Override
    public Integer getConfigVersion() {
        // Null until a run has parsed a file successfully.
        return configVersion;
    }

    @Override
    public Map<String, PageConfig> getPageConfigMap() {
        // Returns the same map instance that each run adds to, not a copy; entries from an earlier
        // load stay unless a later load writes the same page name.
        return pageConfigMap;
    }

    @Override
    public Map<String, EventConfig> getEventConfigMap() {
        return eventConfigMap;
    }

    /**
     * 该方法会根据path指定的地址加载本地文件中的json数据，对PageConfig以及EventConfig对象进行初始化，文件不存在时不做处理。
     * <p>
     * 加载过程结束后（无论成功与否），会将isLoadFinish修改为true,表示为已经加载完成。
     */
    @Override
    public void run() {
        // The field is read before waiting on loadLock because a later load call may overwrite it
        // meanwhile.
        String curPath = new String(path);
        // One lock for every run, so two loader threads never fill the maps at once.
        synchronized (loadLock) {
            // Cleared first so that isLoadFinish reports false for the whole of a reload.
            isLoadFinish = false;
            File file = new File(curPath);
            BufferedReader reader = null;
            try {
                // A missing file skips all parsing, and the finally block still marks the load as
                // finished.
                if (file.exists()) {
                    reader = new BufferedReader(new FileReader(file));
                    StringBuffer buffer = new StringBuffer();
                    String tempString = null;
                    // Lines are joined without separators, which JSON parsing tolerates.
                    while ((tempString = reader.readLine()) != null) {
                        buffer.append(tempString);
                    }
                    JSONObject json = new JSONObject(buffer.toString());
                    JSONObject data = json.getJSONObject("data");
                    RemoteConfig remoteConfig = mapper.readValue(data.toString(), RemoteConfig.class);
                    configVersion = remoteConfig.getConfigVersion();
                    initPageConfigMap(remoteConfig);
                    initEventConfigMap(remoteConfig);
                    isLoadFinish = true;

                    if (GlobalConfig.isEnableDevice()) {
                        Log.e("LoadConfigFinish", remoteConfig.toString());
                        // Toast must be shown from a thread with a Looper, so it is posted to the
                        // main thread rather than shown from this loader thread.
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
                isLoadFinish = true;
            }
        }
    }

    private void initPageConfigMap(RemoteConfig remoteConfig) {
        for (RemoteConfig.PageViewsBean pageViewsBean : remoteConfig.getPageViews()) {
            PageConfig pageConfig = new PageConfig();
            // Only the string "1" enables a page; any other value, including null, disables it.
            pageConfig.setEnable("1".equals(pageViewsBean.getEnabled()));
            pageConfig.setPageName(pageViewsBean.getPageName());
            pageConfig.setPageParams(pageViewsBean.getPageParam());
            int pageId = pageViewsBean.getPageId();
            // If several report pages share the id, the last one wins; if none matches, pageId and
            // des stay unset.
            for (RemoteConfig.ReportPagesBean reportPagesBean : remoteConfig.getReportPages()) {
                if (pageId == reportPagesBean.getId()) {
                    pageConfig.setPageId(reportPagesBean.getName());
                    pageConfig.setDes(reportPagesBean.getPageDesc());
                }
            }
            // A repeated page name replaces the earlier PageConfig.
            pageConfigMap.put(pageConfig.getPageName(), pageConfig);
        }
    }

    private void initEventConfigMap(RemoteConfig remoteConfig) {
        for (RemoteConfig.EventsBean eventsBean : remoteConfig.getEvents()) {
            EventConfig eventConfig = new EventConfig();
            eventConfig.setEventPathId(eventsBean.getEventPathId());
            eventConfig.setEventParams(eventsBean.getEventParam());
            int reportEventId = eventsBean.getReportEventId();
            int nextPageId = eventsBean.getNextPageId();
            // -1 means no report event matched, so the current page name normally stays unset.
            int curPageId = -1;
            for (RemoteConfig.ReportEventsBean reportEventsBean : remoteConfig.getReportEvents()) {
                if (reportEventId == reportEventsBean.getId()) {
                    eventConfig.setReportEventId(reportEventsBean.getReportEventName());
                    eventConfig.setDes(reportEventsBean.getReportEventDesc());
                    curPageId = reportEventsBean.getPageId();
                }
            }
            // For example, reportEventId 5 with report event 5 on page 3, and nextPageId 9, gives
            // curPageName of page 3 and nextPageName of page 9.
            for (RemoteConfig.ReportPagesBean reportPagesBean : remoteConfig.getReportPages()) {
                if (curPageId == reportPagesBean.getId()) {
                    eventConfig.setCurPageName(reportPagesBean.getName());
                }
                if (nextPageId == reportPagesBean.getId()) {
                    eventConfig.setNextPageName(reportPagesBean.getName());
                }
            }
            eventConfigMap.put(eventConfig.getEventPathId(), eventConfig);
        }

    }
}
