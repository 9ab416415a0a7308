/*
 * Response whose data is a list of agents; each entry extends AgentBasicsModel and adds the number
 * of user evaluations.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;

import java.util.List;

public class AgentFilterListResponse extends LFBaseResponse {
    public List<AgentModel> data;

    public static class AgentModel extends AgentBasicsModel {
        /**
         * Private count reached through its getter and setter, with a default of 0.
         */
        private int userEvaluateNum;

        public int getUserEvaluateNum() {
            return userEvaluateNum;
        }

        public void setUserEvaluateNum(int userEvaluateNum) {
            this.userEvaluateNum = userEvaluateNum;
        }
    }
}
