/*
 * Carries the guest, the sub-estate and the house type for orderHouse/remindOpenSell.rest through
 * private fields with getters and setters.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "orderHouse/remindOpenSell.rest")
public class RemindOpenSellRequest extends LFBaseRequest {
    /**
     * The ids are boxed Long values, so they are null until set; houseType is a primitive and
     * defaults to 0.
     */
    private Long guestId;
    private Long subEstateId;
    private int houseType;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public Long getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(Long subEstateId) {
        this.subEstateId = subEstateId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

}
