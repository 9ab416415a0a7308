/*
 * Carries the minimal agent fields a summary view needs: name, store, rating percentage and
 * portrait URL, all as Strings. No factory fills it, so callers set each field through the
 * setters. getStoreAndPercentage joins store and percentage with the same label the other agent
 * models use.
 */
package com.solradex.user.business.record.agent.model.bizmodel;

import java.io.Serializable;

public class AgentSimpleBizModel implements Serializable {
    private String agentName;
    private String storeName;
    private String highPercentage;
    private String portraitUrl;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getHighPercentage() {
        return highPercentage;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }

    public String getStoreAndPercentage() {
        return getStoreName() + "  好评率：" + getHighPercentage();
    }

}
