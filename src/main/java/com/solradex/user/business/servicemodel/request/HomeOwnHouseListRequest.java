/*
 * Adds only the path house/getIndexHouseLists.rest to what OwnHouseListBaseRequest already
 * provides.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getIndexHouseLists.rest")
public class HomeOwnHouseListRequest extends OwnHouseListBaseRequest {
}
