/*
 * Sends cityId, guestId and pageSize to /house/getInterestedHouseLists.rest; the fields are
 * package-private and reached from outside the package through getters and setters.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 经纪人列表
 * 
 * 
 */
@RequestAnnotation(path = "/house/getInterestedHouseLists.rest")
public class InterestAgentListRequest extends LFBaseRequest {

	/**
	 * cityId and guestId default to 0 and pageSize to 20 when their setters are not called.
	 */
	int cityId;
	long guestId;
	int pageSize = 20;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public long getGuestId() {
		return guestId;
	}

	public void setGuestId(long guestId) {
		this.guestId = guestId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}
