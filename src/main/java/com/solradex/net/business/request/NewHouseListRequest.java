/*
 * Inherits all fields from NewHouseListBaseRequest and adds only the path
 * newHouse/searchNewHouseList.rest.
 */
package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "newHouse/searchNewHouseList.rest")
public class NewHouseListRequest extends NewHouseListBaseRequest {

}
