/*
 * Argument bundle for placing a call to an agent: statistics labels, an order flag, a business
 * type, house and agent ids, a UI handle and an optional result listener. Each setter returns this
 * so calls can be chained, and isValid decides whether the bundle is complete enough to use.
 */
package com.solradex.plug.core.model;

import android.text.TextUtils;

import com.solradex.net.business.base.IUi;
import com.solradex.plug.core.listener.SAgentCallGetListener;

public class SAgentCallArg {

    /**
     * -1 means unset. isValid requires a value above 0, so a new instance fails validation until
     * this is set.
     */
    private int systemType = -1;
    // 统计相关字段
    private String pageName;
    private String eventName;
    private String eventPosition;

    // 是否需要预下单
    private boolean needOrder = false;
    /**
     * Defaults to 2 and is not checked by isValid.
     */
    private int bizType = 2;
    // 房源信息
    private String houseId;
    // 经纪人信息
    private long agentId;

    /**
     * Required: isValid returns false whenever this is null, whatever the other fields hold.
     */
    private IUi iui;

    // 外部监听获取到的信息
    private SAgentCallGetListener getListener;

    // 是否合法
    public boolean isValid() {
        if (iui == null) return false;
        // With needOrder set, the house id must be non-empty and agentId is ignored; without it,
        // agentId must be positive. For example, systemType 1, needOrder false and agentId 0 gives
        // false, while agentId 7 gives true.
        if (needOrder) {
            return getSystemType() > 0 && !TextUtils.isEmpty(getHouseId());
        } else {
            return getSystemType() > 0 && agentId > 0;
        }
    }

    public long getAgentId() {
        return agentId;
    }

    public SAgentCallArg setAgentId(long agentId) {
        this.agentId = agentId;
        return this;
    }

    public int getSystemType() {
        return systemType;
    }

    public SAgentCallArg setSystemType(int systemType) {
        this.systemType = systemType;
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public SAgentCallArg setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public SAgentCallArg setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String getEventPosition() {
        return eventPosition;
    }

    public SAgentCallArg setEventPosition(String eventPosition) {
        this.eventPosition = eventPosition;
        return this;
    }

    public boolean isNeedOrder() {
        return needOrder;
    }

    public SAgentCallArg setNeedOrder(boolean needOrder) {
        this.needOrder = needOrder;
        return this;
    }

    public String getHouseId() {
        return houseId;
    }

    public SAgentCallArg setHouseId(String houseId) {
        this.houseId = houseId;
        return this;
    }

    public SAgentCallGetListener getGetListener() {
        return getListener;
    }

    public SAgentCallArg setGetListener(SAgentCallGetListener getListener) {
        this.getListener = getListener;
        return this;
    }

    public IUi getIui() {
        return iui;
    }

    public SAgentCallArg setIui(IUi iui) {
        this.iui = iui;
        return this;
    }

    public int getBizType() {
        return bizType;
    }

    public SAgentCallArg setBizType(int bizType) {
        this.bizType = bizType;
        return this;
    }
}
