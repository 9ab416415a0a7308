/*
 * Asks for recommended agents for a guest, using the city, the house type, the nearest district,
 * town and estate, and the located longitude and latitude kept as strings.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getRecommendAgent.rest")
public class GetRecommendAgentRequest extends LFBaseRequest {

	// '业务城市id'
	public int cityId;


	public long guestId;

	// '房源type '
	public int houseType;


	// '最近的区域id'
	public int districtId;

	// '最近的镇id'
	public int townId;

	// '最近的楼盘'
	public String subEstateId;

	// '定位的经纬度'
	public String localLon;
	public String localLat;


}
