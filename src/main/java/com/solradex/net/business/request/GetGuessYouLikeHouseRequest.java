/*
 * Requests guess-you-like houses for a guest in a city, with every value set through a setter.
 * pageSize has no default here, so it stays 0 unless the caller sets it, and guestId is a Long
 * that stays null until set.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getGuessYouLikeHouse.rest")
public class GetGuessYouLikeHouseRequest extends LFBaseRequest {
	private Long guestId;
	private int cityId;
	private int pageSize;
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public Long getGuestId() {
		return guestId;
	}
	public void setGuestId(Long guestId) {
		this.guestId = guestId;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	
}
