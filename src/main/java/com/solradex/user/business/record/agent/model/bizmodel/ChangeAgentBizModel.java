/*
 * Holds the agent data used when changing agent, built either from an owned-purchase record or
 * from a network AgentModel by two overloaded factories. Both factories copy fields one by one
 * into a fresh instance. Unlike the list model, it also carries the company name. The two sources
 * name some fields differently, so each factory maps them explicitly. getStoreAndPercentage
 * derives its text from the stored store name and percentage each time it is called.
 */
package com.solradex.user.business.record.agent.model.bizmodel;

import com.solradex.net.business.model.AgentModel;
import com.solradex.user.business.record.model.bizmodel.OwnedRecordBizModel;

import java.io.Serializable;

public class ChangeAgentBizModel implements Serializable {
    private int agentId;
    private String imAgentId;
    private String agentName;
    private String mobile;
    private int agentType;
    private String photoHeadUrl;
    private byte gender;
    private String storeName;
    private byte crown;
    private String highPercentage;
    private String companyName;

    /**
     * Copies all eleven fields from the record model, highPercentage and companyName included. A
     * null model throws NullPointerException at the first getter.
     */
    public static ChangeAgentBizModel createChangeAgentBizModel(OwnedRecordBizModel model) {
        ChangeAgentBizModel bizModel = new ChangeAgentBizModel();
        bizModel.setAgentId(model.getAgentId());
        bizModel.setImAgentId(model.getImAgentId());
        bizModel.setAgentName(model.getAgentName());
        bizModel.setMobile(model.getMobile());
        bizModel.setAgentType(model.getAgentType());
        bizModel.setPhotoHeadUrl(model.getPhotoHeadUrl());
        bizModel.setGender(model.getGender());
        bizModel.setStoreName(model.getStoreName());
        bizModel.setCrown(model.getCrown());
        bizModel.setHighPercentage(model.getHighPercentage());
        bizModel.setCompanyName(model.getCompanyName());
        return bizModel;
    }

    /**
     * Maps id to agentId, name to agentName and getHuangguan() to crown. It sets ten fields;
     * highPercentage is not assigned here, so it stays null and getStoreAndPercentage shows the
     * text null for it unless a caller sets it afterwards.
     */
    public static ChangeAgentBizModel createChangeAgentBizModel(AgentModel model) {
        ChangeAgentBizModel bizModel = new ChangeAgentBizModel();
        bizModel.setAgentId(model.getId());
        bizModel.setImAgentId(model.getImAgentId());
        bizModel.setAgentName(model.getName());
        bizModel.setMobile(model.getMobile());
        bizModel.setAgentType(model.getAgentType());
        bizModel.setPhotoHeadUrl(model.getPhotoHeadUrl());
        bizModel.setGender(model.getGender());
        bizModel.setStoreName(model.getStoreName());
        bizModel.setCrown(model.getHuangguan());
        bizModel.setCompanyName(model.getCompanyName());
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Joins store name, two spaces, a fixed rating label and the percentage. Null fields appear as
     * the text null.
     */
    public String getStoreAndPercentage() {
        return getStoreName() + "  好评率：" + getHighPercentage();
    }
}
