/*
 * Names a guest and an agent for house/getAgentHouseList.rest; both ids are primitive longs that
 * start at 0.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "house/getAgentHouseList.rest")
public class GetAgentHouseListRequest extends LFBaseRequest {

    public long guestId;
    public long agentId;
}
