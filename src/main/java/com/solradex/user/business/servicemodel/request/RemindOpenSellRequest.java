/*
 * Registers a guest for a reminder when a sub-estate opens for sale, at the annotated path. All
 * three values are private and set through setters. guestId and subEstateId are boxed Longs that
 * stay null until set, while houseType is a primitive that starts at 0.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 提醒开盘售卖
 */
@RequestAnnotation(path = "orderHouse/remindOpenSell.rest")
public class RemindOpenSellRequest extends LFBaseRequest {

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
