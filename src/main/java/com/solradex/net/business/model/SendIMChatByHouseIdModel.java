/*
 * Carries the reply to starting an IM chat for a house: a work-time flag, a title message and the
 * agent to chat with.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class SendIMChatByHouseIdModel implements Serializable{
    /**
     * Kept as a raw int; no boolean helper interprets it here.
     */
    private int isWorkTime;

    public String titleMsg;
    public AgentBasicsModel agent;

    public int getIsWorkTime() {
        return isWorkTime;
    }

    public void setIsWorkTime(int isWorkTime) {
        this.isWorkTime = isWorkTime;
    }

    public AgentBasicsModel getAgent() {
        return agent;
    }

    public void setAgent(AgentBasicsModel agent) {
        this.agent = agent;
    }

}
