/*
 * Response listing a guest's interests in two shapes: data holds a list of interested houses and a
 * list of per-agent groups. Each group pairs an integer agent id, the agent wrapped in AgentInfo,
 * that agent's houses and an integer amount. Every field has a getter and setter; the data field
 * and the two lists in Data are package-private, so code in this package can also reach them
 * directly.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public class InterestAgentListResponse extends LFBaseResponse {

    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Houses listed on their own, separate from the houses grouped under each agent below.
         */
        List<HouseItem> interestedHouseLists;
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

    /**
     * One agent's group. The agent record sits two levels down, read as
     * getSimpleAgentToUserModel().getAgent(), so each step can be null when that part is absent.
     * The id is an int, while AgentMobileRequest takes a long agent id.
     */
    public static class AgentList {
        private int simpleAgentId;
        private AgentInfo simpleAgentToUserModel;
        private List<HouseItem> houseList;
        /**
         * Integer reached through its getter and setter; nothing here links it to houseList.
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

    /**
     * Wrapper whose only content is one AgentBasicsModel, reached through getAgent.
     */
    public static class AgentInfo {
        private AgentBasicsModel agent;

        public AgentBasicsModel getAgent() {
            return agent;
        }

        public void setAgent(AgentBasicsModel agent) {
            this.agent = agent;
        }
    }
}
