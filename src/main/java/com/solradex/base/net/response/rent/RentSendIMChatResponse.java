/*
 * Reply carrying one RentSendIMChatResponseModel with agent ids, contact fields and int flags.
 */
package com.solradex.base.net.response.rent;

import com.solradex.net.business.base.LFBaseResponse;

public class RentSendIMChatResponse extends LFBaseResponse {

    private RentSendIMChatResponseModel data;

    public RentSendIMChatResponseModel getData() {
        return data;
    }

    public void setData(RentSendIMChatResponseModel data) {
        this.data = data;
    }
    /**
     * This is a non-static inner class, so creating one needs an enclosing response, as in
     * response.new RentSendIMChatResponseModel().
     */
    public class RentSendIMChatResponseModel {

        public Integer agentId;
        public String imAgentId;
        public int imAgentIsValid;
        public String name;
        public String mobile;
        public int isWorkTime;
        public int agentType;
    }
}
