package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The new-house list of the home page; all fields come from the parent request.
 */
@RequestAnnotation(path = "newHouse/getIndexNewHouseList.rest")
public class HomeNewHouseListRequest extends NewHouseListBaseRequest {

}
