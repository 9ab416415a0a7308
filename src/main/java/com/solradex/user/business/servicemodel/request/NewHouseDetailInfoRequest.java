/*
 * Deprecated request for new-house details at newHouse/loadNewHouseDetailInfo.rest, sharing its
 * path and both fields with NewHouseDetailRequest. The boxed Integer ids are private and stay null
 * until their setters run.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 新房详情入参
 * 
 * 
 */
@RequestAnnotation(path = "newHouse/loadNewHouseDetailInfo.rest")
@Deprecated
public class NewHouseDetailInfoRequest extends LFBaseRequest {

	/**
	 * 新房Id值
	 */
	private Integer subEstateId;

	/**
	 * 客户Id值
	 */
	private Integer guestId;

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
