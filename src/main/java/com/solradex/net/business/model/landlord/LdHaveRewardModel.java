/*
 * Reward details for a landlord's listing, covering the deal, the reward amount and percentage,
 * the agent's contact data and a per-date view count list; unlike the other landlord models, it
 * does not implement Serializable.
 */
package com.solradex.net.business.model.landlord;

import java.util.List;

public class LdHaveRewardModel
{
    public int agentId;
    public String estateName;
    public String buildingName;
    public String room;
    public String bargainDay;
    public int remainderDay;
    public String rewardPercent;
    public String rewardPrice;
    /**
     * Starts at 1 unless the data supplies another value.
     */
    public int systemHouseType = 1;

    public List<HttpResponseHouseViewCountModel> houseViewCountModelList;

    public String highPercentage;
    public int huangguan;
    public String mobile;
    public String company;
    public String agentName;
    public String photoHeadUrl;
    public String store;
    public String hxAgent;

    public static class HttpResponseHouseViewCountModel
    {
        /**
         * These defaults make an entry without data read as "" and 0 instead of null.
         */
        public String dateStr = "";
        public long count = 0;
    }
}
