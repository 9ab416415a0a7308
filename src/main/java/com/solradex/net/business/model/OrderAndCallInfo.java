/*
 * Groups the agent contact data returned for ordering or calling: an agent mobile object, a
 * separate mobile string and the agent's basic profile.
 */
package com.solradex.net.business.model;

public class OrderAndCallInfo {
    private AgentMobileModel agentMobile;
    /**
     * Stored independently of agentMobile; nothing here links or syncs the two values.
     */
    private String agentMobileV2;
    private AgentBasicsModel simpleAgent;

    public AgentMobileModel getAgentMobile() {
        return agentMobile;
    }

    public void setAgentMobile(AgentMobileModel agentMobile) {
        this.agentMobile = agentMobile;
    }


    public AgentBasicsModel getSimpleAgent() {
        return simpleAgent;
    }

    public void setSimpleAgent(AgentBasicsModel simpleAgent) {
        this.simpleAgent = simpleAgent;
    }


    public String getAgentMobileV2() {
        return agentMobileV2;
    }

    public void setAgentMobileV2(String agentMobileV2) {
        this.agentMobileV2 = agentMobileV2;
    }
}
