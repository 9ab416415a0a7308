/*
 * Fetches a rented house's details for a guest, given by guestId and guestPhoneNum. The house id
 * is a String here, while the favourite and unfavourite requests carry it as a Long named
 * rentHouseId. All three fields start as null and are set only through their setters.
 */
package com.solradex.net.business.request.rent;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 租房详情
 */
@RequestAnnotation(path = "rentHouseDetail/info.rest")
public class RentDetailRequest extends LFBaseRequest {

    private String guestPhoneNum;
    private Long guestId;
    /**
     * String house id, unlike the Long rentHouseId used by the favourite requests in this package.
     */
    private String houseId;

    public String getGuestPhoneNum() {
        return guestPhoneNum;
    }

    public void setGuestPhoneNum(String guestPhoneNum) {
        this.guestPhoneNum = guestPhoneNum;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

}
