/*
 * Response wrapping a single SendIMChatByHouseIdModel in data, with a getter and setter that store
 * and return the same reference unchanged.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.SendIMChatByHouseIdModel;

public class SendIMChatByHouseIdResponse extends LFBaseResponse {

    private SendIMChatByHouseIdModel data;

    public SendIMChatByHouseIdModel getData() {
        return data;
    }

    public void setData(SendIMChatByHouseIdModel data) {
        this.data = data;
    }

}
