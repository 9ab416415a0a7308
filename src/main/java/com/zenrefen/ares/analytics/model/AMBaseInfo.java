package com.zenrefen.ares.analytics.model;

import com.zenrefen.ares.core.AresModel;

/**
 * Fields shared by every report; all values are carried as strings.
 */
public class AMBaseInfo extends AresModel {
    public String report_time;//"客户端上报时间，Unix毫秒时间戳"
    public String project_id;//"项目id,例如分析项目0,App是1 H5为3"
    public String type;//"埋点类型: 1 页面停留数据 2 点击事件数据"
    public String token;//"用户token"
    public String guid;//"手机唯一id"
    public String channel;//"渠道号"
    public String ip;//"ip"
    public String imsi;//"SIM卡imsi 如果没有则用mac地址"
    public String sdk_version;//"插入SDK版本"
    public String app_build;//"app版本号"
    public String app_version;//"app version"
    public String resolution_ratio;//"手机分辨率"
    public String os_plant;//"版本号"
    public String os_version;//"版本号"
    public String app_device;//"手机型号"
}
