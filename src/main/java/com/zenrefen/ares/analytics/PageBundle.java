/*
 * Holds the tracking state of one page: its name, alias, config and extra analytics data, plus the
 * timestamp used to measure how long the page view lasts.
 */
package com.zenrefen.ares.analytics;

import java.util.HashMap;
import java.util.Map;

public class PageBundle {

    private String alias;
    private String pageName;
    /**
     * Wall-clock start of the current page view in milliseconds; it is set on construction and by
     * updatePageTime.
     */
    private long pageTime;
    private PageConfig pageConfig;
    private Map<String, Object> extraAnalyticsData;
    /**
     * Starts at -1 before any lifecycle state is recorded; reloadAnalyticsPage leaves it
     * unchanged.
     */
    private int trackState = -1;

    public PageBundle() {
        updatePageTime();
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Elapsed milliseconds since the start time, computed on each call, so repeated calls return
     * growing values.
     */
    public long getPageTime() {
        return System.currentTimeMillis() - pageTime;
    }

    public long getStartTime() {
        return pageTime;
    }

    public void updatePageTime() {
        this.pageTime = System.currentTimeMillis();
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    /**
     * Creates the map on first use; a repeated key replaces the earlier value.
     */
    public void addExtraAnalyticsData(String key, Object data) {
        if (extraAnalyticsData == null) {
            extraAnalyticsData = new HashMap<>();
        }
        extraAnalyticsData.put(key, data);
    }

    public Map<String, Object> getExtraAnalyticsData() {
        return extraAnalyticsData;
    }

    public int getTrackState() {
        return trackState;
    }

    public void setTrackState(int trackState) {
        this.trackState = trackState;
    }

    /**
     * Clears everything but trackState so that the next start regenerates the name and config. The
     * start time stays 0 until updatePageTime is called.
     */
    public void reloadAnalyticsPage() {
        alias = null;
        pageTime = 0;
        pageName = null;
        pageConfig = null;
        extraAnalyticsData = null;
    }
}
