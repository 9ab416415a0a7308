/*
 * Carries agent, guest and house ids to orderHouse/guestSeeHouseComplete.rest and switches the
 * loading flag off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 用户带看版本确认带看
 * 
 * 
 */
@RequestAnnotation(path = "orderHouse/guestSeeHouseComplete.rest")
public class GuestSeeHouseCompleteRequest extends LFBaseRequest {
	public Long agentId;
	public Long guestId;
	/**
	 * The house id is a String here, while the two people ids are Long and may be null.
	 */
	public String houseId;

	public GuestSeeHouseCompleteRequest() {
	}

	@Override
	public boolean isShowLoading() {
		return false;
	}
}
