/*
 * Request to follow or unfollow an agent for a guest, sent to the path in its annotation.
 */
package com.solradex.net.business.request.agent;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/addOrCancelFollowAgent.rest")
public class AddOrCancelFollowAgentRequest extends LFBaseRequest {
	public long agentId;   // 经纪人Id
	public long guestId;   // 用户Id
	/**
	 * Only 1 (follow) and 0 (unfollow) are described.
	 */
	public int operateType;   // 操作类型: 1、关注指定的经纪人；0、取消关注指定经纪人；
}
