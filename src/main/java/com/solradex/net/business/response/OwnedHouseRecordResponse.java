/*
 * Response listing agent records: data is a public list of ResponseModel, each pairing an
 * AgentBasicsModel with an amount and a list of HouseItem.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

/**
 * 获取我的已购房源经纪人信息
 */

public class OwnedHouseRecordResponse extends LFBaseResponse {
    /**
     * 经纪人详情
     */
    public List<ResponseModel> data;

    public static class ResponseModel {
        private int simpleAgentId;
        public AgentBasicsModel simpleAgent;
        /**
         * amount is a plain int kept apart from houseList, so nothing forces it to match the
         * list's size.
         */
        public int amount;
        public List<HouseItem> houseList;

        public static class AgentResponse {
            public AgentBasicsModel agent;
            public int changePermit;
            public int commentCount;
            public int commentPermit;
            public int commentTagCount;
        }
    }
}
