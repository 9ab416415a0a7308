/*
 * Asks for one page of an agent's recommended second-hand houses; here the page field is called
 * pageId, counts from 0, and pageSize defaults to 10.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getAgentRecommendOldHouseList.rest")
public class AgentDetailOwnedHouseRequest extends LFBaseRequest {

    /**
     * 经纪人的id
     */
    public  long agentId;
    /**
     * 经纪人类型
     */
    public int systemAgentType;
    /**
     * 页码 从0开始
     */
    public int pageId;
    /**
     * 页长度
     */
    public int pageSize=10;

}
