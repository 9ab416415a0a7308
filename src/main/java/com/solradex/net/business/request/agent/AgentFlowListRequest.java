/*
 * Request for a guest's followed-agent list, one page at a time.
 */
package com.solradex.net.business.request.agent;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getGuestFollowAgentList.rest")
public class AgentFlowListRequest extends LFBaseRequest {
    public long guestId; // 用户Id
    public int pageId;
    /**
     * Ten agents per page unless the caller changes it.
     */
    public int pageSize = 10;

}
