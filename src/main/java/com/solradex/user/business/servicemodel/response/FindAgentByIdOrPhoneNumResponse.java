/*
 * Holds the agent detail model returned when an agent is looked up by ID or phone number, exposed
 * both as a public field and through accessors.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.AgentDetailModel;

/**
 * 根据经纪人 ID 或手机号获取经纪人详情信息
 */

public class FindAgentByIdOrPhoneNumResponse extends LFBaseResponse {

    public AgentDetailModel data;

    public AgentDetailModel getData() {
        return data;
    }

    public void setData(AgentDetailModel data) {
        this.data = data;
    }
}
