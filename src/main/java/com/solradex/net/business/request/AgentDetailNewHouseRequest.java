/*
 * Asks for one page of an agent's recommended new houses; page counts from 0, and pageSize is 10
 * unless the caller overrides it.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "newHouse/getRecommendHouseList.rest")
public class AgentDetailNewHouseRequest extends LFBaseRequest {

    /**
     * 经纪人的id
     */
    public  long agentId;
    /**
     * 页码 从0开始
     */
    public int page;
    /**
     * 页长度
     */
    public int pageSize=10;

}
