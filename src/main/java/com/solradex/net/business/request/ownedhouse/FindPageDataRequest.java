/*
 * Carries only the city id for the annotated path. It is the one parameter, set through setCityId
 * before sending, and an unset request sends city 0.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The discovery page data of a city.
 */
@RequestAnnotation(path = "information/findPageData.rest")
public class FindPageDataRequest extends LFBaseRequest {

    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
