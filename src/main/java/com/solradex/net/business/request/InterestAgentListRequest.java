/*
 * Requests a guest's interested-house list for a city, 20 items per page unless setPageSize
 * changes it; the fields are package-private primitives, so an unset guestId or cityId is 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getInterestedHouseLists.rest")
public class InterestAgentListRequest extends LFBaseRequest {
	long guestId;
	int pageSize = 20;
	int cityId;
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
