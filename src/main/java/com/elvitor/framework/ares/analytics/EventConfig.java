/*
 * Holds one tracked event's configuration as a mutable bean: report event id, current and next
 * page names, parameter rules, a path identifier and a description, each with a plain getter and
 * setter.
 */
package com.elvitor.framework.ares.analytics;

import java.util.List;

/**
 * 事件配置类
 */
public class EventConfig {
    /**
     * 上报eventId
     */
    private String reportEventId;
    /**
     * 当前页面名称
     */
    private String curPageName;
    /**
     * 下一个页面名称
     */
    private String nextPageName;
    /**
     * 事件参数列表
     */
    private List<String> eventParams;
    /**
     * 事件路径标识
     */
    private String eventPathId;
    /**
     * 事件描述
     */
    private String des;

    public String getReportEventId() {
        return reportEventId;
    }

    public void setReportEventId(String reportEventId) {
        this.reportEventId = reportEventId;
    }

    public String getCurPageName() {
        return curPageName;
    }

    public void setCurPageName(String curPageName) {
        this.curPageName = curPageName;
    }

    public String getNextPageName() {
        return nextPageName;
    }

    public void setNextPageName(String nextPageName) {
        this.nextPageName = nextPageName;
    }

    /**
     * Each entry is a DataHandler rule such as "key/root/segment" that may carry $1 to $3
     * placeholders; findEventValues accepts a null list and then reports no values.
     */
    public List<String> getEventParams() {
        return eventParams;
    }

    public void setEventParams(List<String> eventParams) {
        this.eventParams = eventParams;
    }

    public String getEventPathId() {
        return eventPathId;
    }

    public void setEventPathId(String eventPathId) {
        this.eventPathId = eventPathId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

}
