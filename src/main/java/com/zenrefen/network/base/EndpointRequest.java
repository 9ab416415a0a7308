package com.zenrefen.network.base;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;

public interface EndpointRequest {

    /**
     * 获取协议
     *
     * @return 协议
     */
    @JsonIgnore
    String getProtocol();

    /**
     * 获取主机
     *
     * @return 主机
     */
    @JsonIgnore
    String getHost();


    /**
     * Port to connect to, used together with the protocol and host.
     */
    @JsonIgnore
    int getPort();

    /**
     * 地址
     *
     * @return 地址
     */
    @JsonIgnore
    String getPath();

    /**
     * 是否显示弹出框
     *
     * @return 是否显示
     */
    @JsonIgnore
    boolean isShowLoading();

    /**
     * 是否显示JSON解析
     *
     * @return
     */
    @JsonIgnore
    boolean isShowJSON();

    /**
     * 头部配置
     *
     * @return 头部容器
     */
    @JsonIgnore
    HashMap<String, String> getHeaders();
}
