/*
 * Ids for house/queryHouseById.rest, all public: agent and guest ids as longs, houseId as a
 * String, plus storeId and systemHouseType. The numbers default to 0 and houseId to null.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/queryHouseById.rest")
public class QueryHouseByIdRequest extends LFBaseRequest {
    public long agentId;
    public long guestId;
    public String houseId;
    public int storeId;
    public int systemHouseType;
}
