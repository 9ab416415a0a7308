/*
 * Asks house/getGuessYouLikeHouse.rest for houses for a guest in a city, with a page size; all
 * three fields are private and go through setters.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "house/getGuessYouLikeHouse.rest")
public class GetGuessYouLikeHouseRequest extends LFBaseRequest {

    private Long guestId;

    private int cityId;

    /**
     * No default is given, so pageSize is 0 until setPageSize is called.
     */
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

}
