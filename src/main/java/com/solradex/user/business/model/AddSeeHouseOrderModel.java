/*
 * Pairs an agent with an order id, which are reachable both as public fields and through getters
 * and setters. Because it is Serializable, the AgentModel it holds must also be serializable for
 * the whole object to serialize.
 */
package com.solradex.user.business.model;

import com.solradex.net.business.model.AgentModel;

import java.io.Serializable;

public class AddSeeHouseOrderModel implements Serializable {
    public AgentModel agent;

    public Long orderId;

    public AgentModel getAgent() {
        return agent;
    }

    public void setAgent(AgentModel agent) {
        this.agent = agent;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
