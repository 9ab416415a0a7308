/*
 * Reuses every field of OwnHouseListBaseRequest and only adds the path
 * house/getIndexHouseLists.rest.
 */
package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getIndexHouseLists.rest")

/**
 *首页房源列表
 */

public class HomeOwnHouseListRequest extends OwnHouseListBaseRequest {
}
