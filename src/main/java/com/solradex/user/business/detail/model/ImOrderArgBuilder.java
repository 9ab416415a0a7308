/*
 * Fluent holder of the arguments for an IM chat request on a house, where each setter returns this
 * so calls can chain. Callers set what they need and then check isValid before use, and the
 * listener carries the request's outcome back.
 */
package com.solradex.user.business.detail.model;

import android.text.TextUtils;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.detail.listener.ImOrderActionListener;

/**
 * IM承接参数
 */
public class ImOrderArgBuilder {

    /**
     * -1 until set, which isValid rejects because it requires a value above 0.
     */
    private int systemType = -1;
    private String pageName;
    private String eventName;
    private String eventPosition;
    /**
     * 房源id
     */
    private String houseId;
    /** 经纪人id */
    private long agentId;
    /**
     * Stays 2 unless setBizType is called.
     */
    private int bizType = 2;
    private IUi iui;

    /**
     * Receives the success model or the failure message of the chat request.
     */
    private ImOrderActionListener imOrderActionListener;

    /**
     * True only with a non-null UI, a systemType above 0 and a non-empty house id. agentId,
     * bizType, page and event fields and the listener are not checked, so agentId may still be 0
     * here.
     */
    public boolean isValid() {
        if (iui == null) return false;
        return getSystemType() > 0 && !TextUtils.isEmpty(getHouseId());
    }

    public long getAgentId() {
        return agentId;
    }

    public ImOrderArgBuilder setAgentId(long agentId) {
        this.agentId = agentId;
        return this;
    }

    public int getSystemType() {
        return systemType;
    }

    public ImOrderArgBuilder setSystemType(int systemType) {
        this.systemType = systemType;
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public ImOrderArgBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public ImOrderArgBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String getEventPosition() {
        return eventPosition;
    }

    public ImOrderArgBuilder setEventPosition(String eventPosition) {
        this.eventPosition = eventPosition;
        return this;
    }

    public String getHouseId() {
        return houseId;
    }

    public ImOrderArgBuilder setHouseId(String houseId) {
        this.houseId = houseId;
        return this;
    }

    public IUi getIui() {
        return iui;
    }

    public ImOrderArgBuilder setIui(IUi iui) {
        this.iui = iui;
        return this;
    }

    public ImOrderActionListener getImOrderActionListener() {
        return imOrderActionListener;
    }

    public ImOrderArgBuilder setImOrderActionListener(ImOrderActionListener imOrderActionListener) {
        this.imOrderActionListener = imOrderActionListener;
        return this;
    }

    public int getBizType() {
        return bizType;
    }

    public ImOrderArgBuilder setBizType(int bizType) {
        this.bizType = bizType;
        return this;
    }
}
