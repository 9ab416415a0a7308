/*
 * Sends a city id to newHouse/getHotEstate.rest; cityId is a public int defaulting to 0.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 热门楼盘传参
 */
@RequestAnnotation(path = "newHouse/getHotEstate.rest")
public class NewHouseHotEstateRequest extends LFBaseRequest {

	public int cityId;
}
