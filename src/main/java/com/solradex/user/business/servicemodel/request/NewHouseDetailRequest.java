/*
 * Requests new-house details at newHouse/loadNewHouseDetailInfo.rest for one estate and one guest,
 * the same path and fields as the deprecated NewHouseDetailInfoRequest.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "newHouse/loadNewHouseDetailInfo.rest")
public class NewHouseDetailRequest extends LFBaseRequest {

	/**
	 * 新房Id值
	 */
	private Integer subEstateId;

	/**
	 * 客户Id值
	 */
	private Integer guestId;

	/**
	 * Both ids are boxed Integers, so these getters return null until the matching setters have
	 * run.
	 */
	public Integer getSubEstateId() {
		return subEstateId;
	}

	public void setSubEstateId(Integer subEstateId) {
		this.subEstateId = subEstateId;
	}

	public Integer getGuestId() {
		return guestId;
	}

	public void setGuestId(Integer guestId) {
		this.guestId = guestId;
	}
}
