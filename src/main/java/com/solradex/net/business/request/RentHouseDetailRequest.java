/*
 * Looks up a rental by houseId via rentHouse/searchRentDetail.rest, also carrying long agentId and
 * guestId that default to 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "rentHouse/searchRentDetail.rest")
public class RentHouseDetailRequest extends LFBaseRequest {
    public long agentId;
    public long guestId;
    public String houseId;
}
