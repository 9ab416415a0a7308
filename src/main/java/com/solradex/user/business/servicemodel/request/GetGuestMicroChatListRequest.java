/*
 * Request for the agent/findAgentByImAgentId.rest endpoint (the path in its RequestAnnotation),
 * sending a guest id, an IM agent id and a system agent type.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 根据IMId查询
 */
@RequestAnnotation(path = "agent/findAgentByImAgentId.rest")
public class GetGuestMicroChatListRequest extends LFBaseRequest {

    private Long guestId;
    private String imAgentId;
    /**
     * Defaults to 0 when never set.
     */
    private int systemAgentType;

    public int getSystemAgentType() {
        return systemAgentType;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters, which return void.
     */
    public GetGuestMicroChatListRequest setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
        return this;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }
}
