/*
 * Public-field holder for a listing's reward details, agent contact data and view counts; nothing
 * here validates or converts values.
 */
package com.solradex.landlord.model;

import java.util.List;

/**
 * 获得悬赏model
 */
public class LdHaveRewardModel {

    public String buildingName;
    public String room;
    public String estateName;
    /**
     * Starts at 1 rather than 0 when no value is assigned.
     */
    public int systemHouseType = 1;
    public String rewardPercent;
    public String photoHeadUrl;
    public String rewardPrice;
    public int remainderDay;
    public String bargainDay;
    public String highPercentage;
    /**
     * Null unless assigned; each entry pairs a date string with a count.
     */
    public List<HttpResponseHouseViewCountModel> houseViewCountModelList;
    public int agentId;
    public String store;
    public String agentName;
    public String hxAgent;
    public int huangguan;
    public String mobile;
    public String company;

}
