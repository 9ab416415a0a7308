/*
 * Serializable agent profile model whose getters smooth over missing or raw values. Nullable
 * fields get defaults on read: agentId becomes 0 and the counts become "0". serviceYears loses a
 * trailing 年. Two separator-joined strings are split into display labels or a first town. A set of
 * alias getters expose the same fields under shorter names. The derived label list is kept out of
 * JSON via @JsonIgnore.
 */
package com.solradex.net.business.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgentBasicsModel implements Serializable{
    private String imAgentId;
    private Integer agentId;
    private String agentName;
    private String agentMobile;
    private String agentHeadImgUrl;
    private String agentBelongToCompanyName;
    private float agentCommentScore;
    private String agentWChatId;
    private String agentWChartQRImgUrl;
    private String agentBizTown;
    private int agentVerifiedStatus;
    private int isWellAgent;
    private String wellAgentBizMessage;//逗号分隔的主营区域
    private int systemType;//经纪人类型
    private String imTitleMessage;
    private String houseCount;
    private String customerCount;
    private boolean concern;

    public Integer getAgentId() {
        // Unboxes a missing id to 0, so getId and other callers never see null.
        return agentId == null ? 0 : agentId;
    }

    public void setAgentId(Integer agentId) {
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

    public String getAgentMobile() {
        return agentMobile;
    }

    public void setAgentMobile(String agentMobile) {
        this.agentMobile = agentMobile;
    }

    public String getAgentHeadImgUrl() {
        return agentHeadImgUrl;
    }

    public void setAgentHeadImgUrl(String agentHeadImgUrl) {
        this.agentHeadImgUrl = agentHeadImgUrl;
    }

    public String getAgentBelongToCompanyName() {
        return agentBelongToCompanyName;
    }

    public void setAgentBelongToCompanyName(String agentBelongToCompanyName) {
        this.agentBelongToCompanyName = agentBelongToCompanyName;
    }

    public float getAgentCommentScore() {
        return agentCommentScore;
    }

    public void setAgentCommentScore(float agentCommentScore) {
        this.agentCommentScore = agentCommentScore;
    }

    public String getAgentWChatId() {
        return agentWChatId;
    }

    public void setAgentWChatId(String agentWChatId) {
        this.agentWChatId = agentWChatId;
    }

    public String getAgentWChartQRImgUrl() {
        return agentWChartQRImgUrl;
    }

    public void setAgentWChartQRImgUrl(String agentWChartQRImgUrl) {
        this.agentWChartQRImgUrl = agentWChartQRImgUrl;
    }

    public int getIsWellAgent() {
        return isWellAgent;
    }

    public void setIsWellAgent(int isWellAgent) {
        this.isWellAgent = isWellAgent;
    }

    public int getAgentVerifiedStatus() {
        return agentVerifiedStatus;
    }

    public void setAgentVerifiedStatus(int agentVerifiedStatus) {
        this.agentVerifiedStatus = agentVerifiedStatus;
    }

    public String getAgentBizTown() {
        return agentBizTown;
    }

    public void setAgentBizTown(String agentBizTown) {
        this.agentBizTown = agentBizTown;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getImTitleMessage() {
        return imTitleMessage;
    }

    public void setImTitleMessage(String imTitleMessage) {
        this.imTitleMessage = imTitleMessage;
    }

    public String getWellAgentBizMessage() {
        return wellAgentBizMessage;
    }

    public void setWellAgentBizMessage(String wellAgentBizMessage) {
        this.wellAgentBizMessage = wellAgentBizMessage;
    }

    public boolean isConcern() {
        return concern;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }

    /**
     * Alias for getAgentId that inherits its null-to-0 default; unboxing here cannot throw because
     * that getter never returns null.
     */
    public int getId() {
        return getAgentId();
    }

    /**
     * This and the next three getters forward to the agent-prefixed getters unchanged.
     */
    public int getSystemAgentType() {
        return getSystemType();
    }

    public String getPhotoHeadUrl() {
        return getAgentHeadImgUrl();
    }

    public String getName() {
        return getAgentName();
    }

    public String getCompanyName() {
        return getAgentBelongToCompanyName();
    }


    private String serviceYears;
    public String getServiceYears() {
        // Strips one trailing 年 so only the number remains: "5年" gives "5", "5" stays "5", and
        // null stays null; only the last character is ever removed.
        return serviceYears != null && serviceYears.endsWith("年") ? serviceYears.substring(0, serviceYears.length() - 1) : serviceYears;
    }

    public void setServiceYears(String serviceYears) {
        this.serviceYears = serviceYears;
    }

    public String getHouseCount() {
        // Falls back to the string "0" when the field is null, so display code never gets null.
        return houseCount != null ? houseCount : "0";
    }

    public void setHouseCount(String houseCount) {
        this.houseCount = houseCount;
    }

    public String getCustomerCount() {
        // Same null-to-"0" default as getHouseCount.
        return customerCount != null ? customerCount : "0";
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    public
    @JsonIgnore
    @NonNull
    List<String> getDistrictAgentLabels() {
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(wellAgentBizMessage)) {
            // Each comma-separated area becomes one label: "A,B" yields ["A好经纪人", "B好经纪人"]. An
            // empty piece, as in "A,,B", still produces a label made of the bare suffix.
            String[] areas = wellAgentBizMessage.split(",");
            for (String area : areas) {
                labels.add(area + "好经纪人");
            }
        }
        return labels;
    }

    public String getFirstBizTown() {
        String firstTown = "";
        if (!TextUtils.isEmpty(agentBizTown)) {
            // Splits on the ideographic comma 、 and keeps the first part: "X、Y" gives "X", and
            // "、Y" gives an empty string.
            String[] towns = agentBizTown.split("、");
            // The guard matters when the text holds only separators, such as "、", which split
            // turns into an empty array.
            if (towns.length > 0) {
                firstTown = towns[0];
            }
        }
        // Returns "" rather than null when no town is set.
        return firstTown;
    }
}
