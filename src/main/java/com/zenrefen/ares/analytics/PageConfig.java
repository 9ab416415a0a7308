/*
 * Plain holder for one page's tracking settings: whether it is on, its name, its parameter rules,
 * its id and a description, all filled through setters.
 */
package com.zenrefen.ares.analytics;

import java.util.List;

/**
 * Configuration for one tracked page, built by the config loader from the remote config;
 * pageParams holds rule strings in the format DataHandler reads.
 */
public class PageConfig {

    private boolean enable;
    private String pageName;
    /**
     * Stored as given, not copied, so a caller that changes the list later also changes this
     * config.
     */
    private List<String> pageParams;
    private String pageId;
    private String des;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public List<String> getPageParams() {
        return pageParams;
    }

    public void setPageParams(List<String> pageParams) {
        this.pageParams = pageParams;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
