package com.zenrefen.ares.analytics.model;

/**
 * Page view record, sent as type 1; page_time is in seconds.
 */
public class AMPageView extends AnalyticsModel {
    public String load_time;//"页面加载时间Unix毫秒时间戳"
    public String page_time;//"页面在本页停留时间 单位 S"
    public String pv_ext;//"拓展字段"
    public String previous_page_name;//"上一页面名"
    public String previous_page_param;//"上一页面参数，如路由选择的路径点 "
    public String session_sequence_num;//"页面流水数"
}
