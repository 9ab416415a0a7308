/*
 * Request bean whose two parameters, the guest and the city, sit in plain fields with a getter and
 * setter each; the setters accept any value, 0 included, without checks.
 */
package com.solradex.net.business.request.userinfo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Whether the guest has a buying interest in a city (status 2000002: none).
 */
@RequestAnnotation(path = "house/getInterestInfo.rest")
public class GetInterestInfoRequest extends LFBaseRequest {

    private long guestId;

    /**
     * Both ids stay 0 when their setters are never called.
     */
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
