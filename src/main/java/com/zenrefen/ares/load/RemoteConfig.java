/*
 * Holds the parsed tracking config: a version number and four lists, namely the pages and click
 * events to watch plus the report pages and report events they map to. Each list is kept as read
 * and can be null when the file leaves it out, and toString reports sizes only.
 */
package com.zenrefen.ares.load;

import java.util.List;

/**
 * The "data" object of the tracking config file, read by Jackson: the pages and events to track
 * and the report pages and events they are reported under, linked by id.
 */
public class RemoteConfig {

    /**
     * Integer rather than int, so a config without a version gives null instead of 0.
     */
    private Integer configVersion;
    private List<PageViewsBean> pageViews;
    private List<EventsBean> events;
    private List<ReportPagesBean> reportPages;
    private List<ReportEventsBean> reportEvents;

    public Integer getConfigVersion() {
        return configVersion;
    }

    public List<PageViewsBean> getPageViews() {
        return pageViews;
    }

    public List<EventsBean> getEvents() {
        return events;
    }

    public List<ReportPagesBean> getReportPages() {
        return reportPages;
    }

    public List<ReportEventsBean> getReportEvents() {
        return reportEvents;
    }

    @Override
    public String toString() {
        // Prints counts instead of contents, and a missing list counts as 0; for example,
        // pageViews null and three events print pageViews=0, events=3.
        return "RemoteConfig{" +
                "configVersion=" + configVersion +
                ", pageViews=" + (pageViews == null ? 0 : pageViews.size()) +
                ", events=" + (events == null ? 0 : events.size()) +
                ", reportPages=" + (reportPages == null ? 0 : reportPages.size()) +
                ", reportEvents=" + (reportEvents == null ? 0 : reportEvents.size()) +
                '}';
    }

    /**
     * A tracked page; enabled is "1" when on.
     */
    public static class PageViewsBean {
        private String enabled;
        private String pageName;
        private List<String> pageParam;
        /**
         * An int, so a page without an id reads as 0.
         */
        private int pageId;

        public String getEnabled() {
            return enabled;
        }

        public String getPageName() {
            return pageName;
        }

        public List<String> getPageParam() {
            return pageParam;
        }

        public int getPageId() {
            return pageId;
        }
    }

    /**
     * A tracked click, found by its view path id.
     */
    public static class EventsBean {
        private String eventPathId;
        private List<String> eventParam;
        /**
         * Ids that point into the report events and the pages. Being int, an absent value is 0,
         * which can't be told apart from a real id of 0.
         */
        private int reportEventId;
        private int nextPageId;

        public String getEventPathId() {
            return eventPathId;
        }

        public List<String> getEventParam() {
            return eventParam;
        }

        public int getReportEventId() {
            return reportEventId;
        }

        public int getNextPageId() {
            return nextPageId;
        }
    }

    public static class ReportPagesBean {
        /**
         * Compared with the int ids that pages and events carry; 0 when absent.
         */
        private int id;
        private String name;
        private String pageDesc;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPageDesc() {
            return pageDesc;
        }
    }

    public static class ReportEventsBean {
        private int id;
        private String reportEventName;
        private String reportEventDesc;
        /**
         * The page this report event belongs to; 0 when absent.
         */
        private int pageId;

        public int getId() {
            return id;
        }

        public String getReportEventName() {
            return reportEventName;
        }

        public String getReportEventDesc() {
            return reportEventDesc;
        }

        public int getPageId() {
            return pageId;
        }
    }
}
