/*
 * Models the houses a user can designate and the agents tied to them. The response's Data holds
 * two lists: plain house items, and AgentList groups that each pair one agent with that agent's
 * houses. Each AgentList reaches the agent model through an extra AgentInfo wrapper, so agent
 * details sit two levels below the group.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

/**
 * 可指定单的房源及对应的经纪人
 *
 *
 */
public class InterestAgentListResponse extends LFBaseResponse {

    /**
     * Package-private field, so code outside this package must go through getData and setData.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        List<HouseItem> interestedHouseLists;
        /**
         * Each entry groups houses under one agent, unlike the flat house list above it.
         */
        List<AgentList> interestedAgentHouseLists;

        public List<HouseItem> getInterestedHouseLists() {
            return interestedHouseLists;
        }

        public void setInterestedHouseLists(List<HouseItem> interestedHouseLists) {
            this.interestedHouseLists = interestedHouseLists;
        }

        public List<AgentList> getInterestedAgentHouseLists() {
            return interestedAgentHouseLists;
        }

        public void setInterestedAgentHouseLists(List<AgentList> interestedAgentHouseLists) {
            this.interestedAgentHouseLists = interestedAgentHouseLists;
        }
    }

    public static class AgentList {
        private int simpleAgentId;
        /**
         * Wrapped in AgentInfo rather than holding AgentModel directly, so callers chain
         * getSimpleAgentToUserModel().getAgent() and must check both steps for null.
         */
        private AgentInfo simpleAgentToUserModel;
        private List<HouseItem> houseList;
        /**
         * Stored separately from houseList; nothing in this class keeps it equal to that list's
         * size.
         */
        private int amount;

        public int getSimpleAgentId() {
            return simpleAgentId;
        }

        public void setSimpleAgentId(int simpleAgentId) {
            this.simpleAgentId = simpleAgentId;
        }

        public AgentInfo getSimpleAgentToUserModel() {
            return simpleAgentToUserModel;
        }

        public void setSimpleAgentToUserModel(AgentInfo simpleAgentToUserModel) {
            this.simpleAgentToUserModel = simpleAgentToUserModel;
        }

        public List<HouseItem> getHouseList() {
            return houseList;
        }

        public void setHouseList(List<HouseItem> houseList) {
            this.houseList = houseList;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }


    public static class AgentInfo{
        private AgentModel agent;

        public AgentModel getAgent() {
            return agent;
        }

        public void setAgent(AgentModel agent) {
            this.agent = agent;
        }
    }
}
