/*
 * Holds one agent's display data for a list row, copied field by field from a network AgentModel
 * plus a comment permission supplied by the caller. createAgentListBizModel is the only code here
 * that fills it from the source model. The setters stay public, so callers can overwrite any field
 * afterwards. getStoreAndPercentage builds its text from the stored fields each time it is called.
 */
package com.solradex.user.business.record.agent.model.bizmodel;

import com.solradex.net.business.model.AgentModel;

import java.io.Serializable;

public class AgentListBizModel implements Serializable {
    private int agentId;
    private String imAgentId;
    private String agentName;
    private String mobile;
    private int agentType;
    private String photoHeadUrl;
    private byte gender;
    private String storeName;
    /**
     * Filled from AgentModel.getHuangguan(); the byte is copied unchanged.
     */
    private byte crown;
    private String highPercentage;
    /**
     * Not read from AgentModel; the factory's caller supplies it and it is stored as given.
     */
    private int commentPermit;

    /**
     * Reads each getter of agentModel once into a fresh instance. A null agentModel throws
     * NullPointerException at the first getter, and null strings pass through unchanged.
     */
    public static AgentListBizModel createAgentListBizModel(AgentModel agentModel, int commentPermit) {
        AgentListBizModel bizModel = new AgentListBizModel();
        bizModel.setAgentId(agentModel.getId());
        bizModel.setImAgentId(agentModel.getImAgentId());
        bizModel.setAgentName(agentModel.getName());
        bizModel.setMobile(agentModel.getMobile());
        bizModel.setAgentType(agentModel.getAgentType());
        bizModel.setPhotoHeadUrl(agentModel.getPhotoHeadUrl());
        bizModel.setGender(agentModel.getGender());
        bizModel.setStoreName(agentModel.getStoreName());
        bizModel.setCrown(agentModel.getHuangguan());
        bizModel.setHighPercentage(agentModel.getHighPercentage());
        bizModel.setCommentPermit(commentPermit);
        return bizModel;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public String getPhotoHeadUrl() {
        return photoHeadUrl;
    }

    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.photoHeadUrl = photoHeadUrl;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public byte getCrown() {
        return crown;
    }

    public void setCrown(byte crown) {
        this.crown = crown;
    }

    public String getHighPercentage() {
        return highPercentage;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }

    public int getCommentPermit() {
        return commentPermit;
    }

    public void setCommentPermit(int commentPermit) {
        this.commentPermit = commentPermit;
    }

    /**
     * Store name, two spaces, a fixed rating label, then the percentage. A null field becomes the
     * text null through string concatenation; for example, store A with 98% gives A, two spaces,
     * the label and 98%.
     */
    public String getStoreAndPercentage() {
        return getStoreName() + "  好评率：" + getHighPercentage();
    }
}
