/*
 * Request bean with two parameters, the guest id as a long and the city id as an int, each with a
 * getter and setter and each 0 until set.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The guest's message list in a city.
 */
@RequestAnnotation(path = "information/getInformationList.rest")
public class GetInformationListRequest extends LFBaseRequest {

    private long guestId;

    private int cityId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
