/*
 * Holds the fields for agent/designatedOrChangeAgent.rest: the current agent and guest ids, a
 * target agent phone number, and the type and designType codes. It only stores values through
 * getters and setters.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 
 * 更换/指定经纪人请求
 * 
 */
@RequestAnnotation(path = "agent/designatedOrChangeAgent.rest")
public class ChangeCurrentAgentRequest extends LFBaseRequest {

    private Long agentId;

    /**
     * Protected, unlike its neighbours, so subclasses can set it directly.
     */
    protected Long guestId;

    private String targetAgentTelPhoneNum;

    /**
     * Both type and designType start at 0, so an unset request, read by the notes on these fields,
     * means a change of agent on a first chat.
     */
    private int type;// 0.更换经纪人 1.指定经纪人

    private int designType;//0:首次聊天1:二次联系

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getTargetAgentTelPhoneNum() {
        return targetAgentTelPhoneNum;
    }

    public void setTargetAgentTelPhoneNum(String targetAgentTelPhoneNum) {
        this.targetAgentTelPhoneNum = targetAgentTelPhoneNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDesignType() {
        return designType;
    }

    public void setDesignType(int designType) {
        this.designType = designType;
    }


}
