/*
 * Holds the recommended agent model, which carries agent and store details, as a private field
 * with simple getter and setter access.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentModel;

/**
 * 经纪人详情 - 经纪人和门店信息
 *  一些UI 元素 可以直接使用
 */
public class FindRecommendAgentResponse extends LFBaseResponse {

    private AgentModel data;

    public AgentModel getData() {
        return data;
    }

    public void setData(AgentModel data) {
        this.data = data;
    }
}
