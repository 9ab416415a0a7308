/*
 * Fetches an agent's detail for a given guest, paged by pageId from 0 with a default pageSize of
 * 10; both ids are primitive longs, so an unset id stays 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getAgentDetailInfoById.rest")
public class AgentDetailRequest extends LFBaseRequest {

    /**
     * 经纪人的id
     */
    public  long agentId;
    /**
     * guestId 用户的id
     */
    public  long guestId;
    /**
     * 页码 从0开始
     */
    public int pageId;
    /**
     * 页长度
     */
    public int pageSize = 10;

}
