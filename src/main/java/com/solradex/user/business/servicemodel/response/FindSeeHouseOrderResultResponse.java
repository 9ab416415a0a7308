/*
 * Returns the agent model tied to a user's latest viewing order; the public field and its
 * accessors refer to one shared value.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentModel;

/**
 * <p>
 * 查询指定获取该用户特定Id的看房的客户的最新订单
 *
 */
public class FindSeeHouseOrderResultResponse extends LFBaseResponse{

    //经纪人的一些展示属性
    public AgentModel data;

    public AgentModel getData() {
        return data;
    }

    public void setData(AgentModel data) {
        this.data = data;
    }

}
