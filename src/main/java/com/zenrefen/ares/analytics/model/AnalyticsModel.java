package com.zenrefen.ares.analytics.model;

import com.zenrefen.ares.core.AresModel;

/**
 * Per-session and per-page fields common to page views and clicks.
 */
public class AnalyticsModel extends AresModel {
    public String session_id;//"当前session_id"
    public String session_create_time;//"Session创建时间Unix毫秒时间戳"
    public String user_id;//"当前用户id"
    public String telephone;//"当前登陆用户的手机号"
    public String city;//"当前所在城市"
    public String longitude;//"用户当前经度"
    public String latitude;//"用户当前纬度"
    public String page_id;//"当前页面id"
    public String page_name;//"当前页面名称"
    public String page_param;//"当前页面参数，如路由选择的路径点"
    public String p_count;//"当前页面点击次数"
    public String p_num;//"当前页面点击序号 "
    public String net_type;//"用户手机网络类型"
    public String config_id;//"后台配置唯一id"
    public String id;//"记录唯一id "
    public Integer config_version;//"云端配置版本"
    public String type;//"埋点类型: 1 页面停留数据 2 点击事件数据"
}
