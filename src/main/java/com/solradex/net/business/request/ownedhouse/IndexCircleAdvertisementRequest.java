/*
 * Has one parameter, the city id, set through setCityId, and if it is never set the request
 * carries 0. The path comes from the class annotation.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The rotating ads of the home page of a city.
 */
@RequestAnnotation(path = "siteSearch/getIndexCircleAdvertisement.rest")
public class IndexCircleAdvertisementRequest extends LFBaseRequest {

    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
