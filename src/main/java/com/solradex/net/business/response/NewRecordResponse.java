/*
 * Nests one page of new-house viewing records as data, then Data, then a list of
 * NewHouseSeeRecordMessageResponse; each entry pairs an AgentBasicsModel with a
 * NewRecordHouseModel, a creation time and a house type. data is a public field, while everything
 * below it is private and read through getters.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.record.NewRecordHouseModel;

import java.util.List;

/**
 * One page of the guest's new-house viewing records: estate, agent and when.
 */
public class NewRecordResponse extends LFBaseResponse {

    public Data data;

    public static class Data {

        private List<NewHouseSeeRecordMessageResponse> houseSeeRecordMessageLists;

        public List<NewHouseSeeRecordMessageResponse> getHouseSeeRecordMessageLists() {
            return houseSeeRecordMessageLists;
        }

        public static class NewHouseSeeRecordMessageResponse {

            private AgentBasicsModel simpleAgent;

            private NewRecordHouseModel houseInfo;

            /**
             * The time stays a String; no parsing or formatting happens in this class.
             */
            private String createTime;

            private int houseType;

            public AgentBasicsModel getSimpleAgent() {
                return simpleAgent;
            }

            public NewRecordHouseModel getHouseInfo() {
                return houseInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getHouseType() {
                return houseType;
            }
        }
    }
}
