/*
 * Serializable holder for three values: an IM agent id string, an int validity flag and an agent
 * record. It has only getters and setters and does no checks.
 */
package com.solradex.user.business.model;

import com.solradex.base.model.record.AgentModel;

import java.io.Serializable;

/**
 * Description:用于客源报备经纪人列表返回的model
 * <p>
 */
public class GetGuestMicroChatListModel implements Serializable{

    private String imAgentId;
    /**
     * This is an int, not a boolean, so it reads as 0 until it is set.
     */
    private int isValid;
    private AgentModel agent;

    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public AgentModel getAgent() {
        return agent;
    }

    public void setAgent(AgentModel agent) {
        this.agent = agent;
    }
}
