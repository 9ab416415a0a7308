/*
 * Fetches a guest's demands and agents for a city; both fields are boxed, so they stay null until
 * assigned.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getDemandAndAgents.rest")
public class GetUserIntentRequest extends LFBaseRequest {


	/**
	 * guestId 用户的id
	 */
	public Long guestId;

	/**
	 * 用户所选的城市
	 */
	public Integer cityId;

}
