/*
 * Holds the agent and guest ids for the agent/cancelCityAgent.rest call, with no logic beyond
 * getters and setters.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 *
 * 取消找城市经纪人
 * 
 */
@RequestAnnotation(path = "agent/cancelCityAgent.rest")
public class CancelCityAgentRequest extends LFBaseRequest {

    private Long agentId;

    /**
     * Protected rather than private, so subclasses can write it directly; both ids are boxed and
     * stay null until set.
     */
    protected Long guestId;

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

}
