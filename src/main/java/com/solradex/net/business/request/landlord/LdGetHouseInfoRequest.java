/*
 * Sends a house id and a guest id to the annotated path. Both are ints here, so each must fit in
 * 32 bits, and a guest id held as a long must be cast.
 */
package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * One house a landlord published.
 */
@RequestAnnotation(path = "release/getHouseInfo.rest")
public class LdGetHouseInfoRequest extends LFBaseRequest {

    private int houseId;

    private int guestId;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }
}
