/*
 * Holds one event's configuration: the ids and page names for the event, and the rule strings in
 * eventParams that DataHandler.findEventValues resolves into parameter values.
 */
package com.zenrefen.ares.analytics;

import java.util.List;

public class EventConfig {

    private String reportEventId;
    private String curPageName;
    private String nextPageName;

    /**
     * Each entry is a key/source/step rule and may contain $1, $2 or $3 position placeholders.
     */
    private List<String> eventParams;
    private String eventPathId;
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
