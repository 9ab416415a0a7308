/*
 * Carries only the city and guest ids for the annotated path, with no filter fields of its own.
 * guestId is a long and cityId an int, and both are 0 when unset.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The buying interest (budget, rooms, plates, features) the guest filled in for a city.
 */
@RequestAnnotation(path = "house/getHouseInterest.rest")
public class GetHouseInterestRequest extends LFBaseRequest {

    private int cityId;

    private long guestId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }
}
