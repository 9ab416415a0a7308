/*
 * Starts a chat message exchange about a rented house, sending guest id, phone number, house id
 * and subEstateId. It mirrors RentGuestSeeHouseRequest field for field and differs only in the
 * annotated path. Every field is an object type and stays null until its setter is called.
 */
package com.solradex.net.business.request.rent;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 *  发信
 */
@RequestAnnotation(path = "rentHouseDetail/createMicroChatProcess.rest")
public class RentSendIMChatRequest extends LFBaseRequest {

    private Long guestId;
    private String guestPhoneNum;
    private String houseId;
    /**
     * Boxed Integer, so leaving it unset sends no value rather than a 0.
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
