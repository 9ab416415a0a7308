/*
 * Asks for guess-you-like agents for the home page, using the guest, the current city and the
 * located longitude and latitude as strings.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getGuessYouLikeSimpleAgentList.rest")
public class HomeAgentListRequest extends LFBaseRequest {

	/**
	 * guestId 用户的id
	 */
	public long guestId;

	/**
	 * 当前城市的id
	 */
	public int cityId;

	/**
	 * 定位经度
	 */
	public String localLon;

	/**
	 * 定位纬度
	 */
	public String localLat;

}
