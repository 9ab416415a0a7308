/*
 * Response that, like the agent detail response, carries an AgentDetailModel as its data.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentDetailModel;

public class FindAgentCommentPageListResponse  extends LFBaseResponse {
    public AgentDetailModel data;
}
