/*
 * Adds a rented house to a guest's favourites, sending guestId and rentHouseId through plain
 * accessors. Both are boxed Long, so an unset id stays null rather than 0.
 */
package com.solradex.net.business.request.rent;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 *  租房收藏
 */
@RequestAnnotation(path = "rentHouseDetail/userSubscribeHouse.rest")
public class RentDetailCollectRequest extends LFBaseRequest {

    /**
     * Boxed Long fields mean an unset id stays null rather than defaulting to zero.
     */
    private Long guestId;
    private Long rentHouseId;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public Long getRentHouseId() {
        return rentHouseId;
    }

    public void setRentHouseId(Long rentHouseId) {
        this.rentHouseId = rentHouseId;
    }
}
