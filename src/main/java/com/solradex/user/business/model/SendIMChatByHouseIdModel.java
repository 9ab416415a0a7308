/*
 * Serializable reply carrying the agent to chat with and an int working-time flag. agent is public
 * and also exposed through its getter and setter, so both paths use the same field.
 */
package com.solradex.user.business.model;

import com.solradex.net.business.model.AgentModel;

import java.io.Serializable;

public class SendIMChatByHouseIdModel implements Serializable{

    public AgentModel agent;
    private int isWorkTime;//是否工作时间

    public int getIsWorkTime() {
        return isWorkTime;
    }

    public void setIsWorkTime(int isWorkTime) {
        this.isWorkTime = isWorkTime;
    }

    public AgentModel getAgent() {
        return agent;
    }

    public void setAgent(AgentModel agent) {
        this.agent = agent;
    }
}
