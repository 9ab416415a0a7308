/*
 * Removes a rented house from a guest's favourites using guestId and rentHouseId. It reverses
 * RentDetailCollectRequest with the same two fields but a different path. Both ids are boxed Long
 * and stay null if unset.
 */
package com.solradex.net.business.request.rent;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 租房-租房取消收藏
 */
@RequestAnnotation(path = "rentHouseDetail/userDeleteSubscribeHouse.rest")
public class RentUnCollectRequest extends LFBaseRequest {

    /**
     * Same field names and types as the favourite request, so callers can fill both the same way.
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
