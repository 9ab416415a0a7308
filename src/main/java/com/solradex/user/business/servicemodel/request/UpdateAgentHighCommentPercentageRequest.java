/*
 * Asks the annotated path to update one agent's positive-review rate, given the agent's boxed Long
 * id. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 更新经纪人好评率
 */
@RequestAnnotation(path = "orderHouse/updateAgentHighCommentPercentage.rest")
public class UpdateAgentHighCommentPercentageRequest extends LFBaseRequest {


    public Long agentId;

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
