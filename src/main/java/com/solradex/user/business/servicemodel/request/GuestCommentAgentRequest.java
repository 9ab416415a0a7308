/*
 * Holds a guest's rating of an agent, bound through RequestAnnotation to
 * agent/guestCommentAgent.rest, with the loading flag turned off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 客户评论经纪人
 * 
 * 
 */
@RequestAnnotation(path = "agent/guestCommentAgent.rest")
public class GuestCommentAgentRequest extends LFBaseRequest {
	public Long agentId;
	public Long guestId;
	/**
	 * The three comment strings start as empty strings rather than null, so an unfilled list or
	 * comment goes out empty.
	 */
	public String lowCommentList = "";
	public String upCommentList = "";
	public String comment = "";
	public int systemAgentType;

	public GuestCommentAgentRequest() {
	}

	@Override
	public boolean isShowLoading() {
		return false;
	}
}
