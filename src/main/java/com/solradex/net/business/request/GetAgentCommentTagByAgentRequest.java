/*
 * Looks up the comment tags of one agent, identified only by agentId, which is 0 until set.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getAgentCommentTagByAgentId.rest")
public class GetAgentCommentTagByAgentRequest extends LFBaseRequest {

    /**
     * 经纪人id
     */
	public long agentId;


}
