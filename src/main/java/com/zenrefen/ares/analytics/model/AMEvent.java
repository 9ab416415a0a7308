/*
 * Click-event record that adds click time, the clicked module and its parameters, the target page
 * and an extension field.
 */
package com.zenrefen.ares.analytics.model;

public class AMEvent extends AnalyticsModel {
    public String click_time;//"用户点击时间"
    public String event_func;//"用户点击功能模块"
    public String event_param;//"用户点击模块参数"
    public String next_page_name;//"跳转页面名称"
    public String next_page_param;//"跳转页面参数"
    public String click_ext;//"拓展字段"
}
