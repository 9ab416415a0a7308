/*
 * Request for store/getHouseList.rest carrying a store id, paging values and the caller's latitude
 * and longitude as strings; unlike the agent list request, pageSize has no default and stays 0
 * unless set.
 */
package com.solradex.net.business.request.store;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "store/getHouseList.rest")
public class StoreHouseListRequest extends LFBaseRequest {

    public int storeId;
    public int offset;
    public int pageSize;
    public String localLat;
    public String localLon;
}
