/*
 * Nests the reply in ResponseModel: an amount, a HouseItem list, a simple agent id, and an
 * AgentResponse that holds an AgentModel plus permit and comment counters. There are no accessors,
 * so callers read and write the public fields directly.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public class OwnedHouseListRecordResponse extends LFBaseResponse{
    public ResponseModel data;

    public static class ResponseModel{
        /**
         * These int fields read 0 when never set, so zero and absent look the same.
         */
        public int amount;
        public List<HouseItem> houseList;
        public int simpleAgentId;
        public AgentResponse simpleAgentToUserModel;

        public static class AgentResponse{
            public AgentModel agent;
            public int changePermit;
            public int commentCount;
            public int commentPermit;
            public int commentTagCount;
        }
    }
}
