/*
 * Response for the followed-agent list: a total count plus one page of basic agent entries.
 */
package com.solradex.net.business.response.agent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;

import java.util.List;

public class AgentFlowResponse extends LFBaseResponse{
    public Data data;

    public static class Data {
        /**
         * Total number of followed agents, separate from the size of this page's list.
         */
        public int agentCount;
        public List<AgentBasicsModel> simpleAgentList;
    }
}
