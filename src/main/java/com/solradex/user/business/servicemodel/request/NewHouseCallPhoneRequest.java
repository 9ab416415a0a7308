/*
 * Request for the newHouse/newHouseCallPhone.rest endpoint, sending a guest id and a sub-estate
 * id, and it turns off the loading flag.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "newHouse/newHouseCallPhone.rest")
public class NewHouseCallPhoneRequest extends LFBaseRequest {

    /**
     * A primitive that defaults to 1 rather than 0 and can never be null.
     */
    private long guestId = 1;
    /**
     * Boxed, so it stays null until set.
     */
    private Integer subEstateId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public Integer getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(Integer subEstateId) {
        this.subEstateId = subEstateId;
    }

    /**
     * Overrides LFBaseRequest.isShowLoading to always return false for this request.
     */
    @Override
    public boolean isShowLoading() {
        return false;
    }
}
