/*
 * Starts a house viewing for a guest, sending guest id, phone number, house id and subEstateId. It
 * has the same four fields as RentSendIMChatRequest, differing only in the annotated path. Every
 * field is an object type, so any value the caller leaves unset stays null.
 */
package com.solradex.net.business.request.rent;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 *  租房用户看房
 */
@RequestAnnotation(path = "rentHouseDetail/createSeeHouseProcess.rest")
public class RentGuestSeeHouseRequest extends LFBaseRequest {

    private Long guestId;
    private String guestPhoneNum;
    private String houseId;
    /**
     * Boxed Integer, so an unset subEstateId stays null rather than reading as 0.
     */
    private Integer subEstateId;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getGuestPhoneNum() {
        return guestPhoneNum;
    }

    public void setGuestPhoneNum(String guestPhoneNum) {
        this.guestPhoneNum = guestPhoneNum;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Integer getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(Integer subEstateId) {
        this.subEstateId = subEstateId;
    }
}
