/*
 * Request for the siteSearch district path, keyed by one city id and opting out of the base
 * loading display.
 */
package com.solradex.base.net.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "siteSearch/getDistrictsMsgAll.rest")
public class GetCityDistrictInfoRequest extends LFBaseRequest {
    /**
     * JsonProperty fixes the JSON key as cityId although the field is private; unset, it reads 0.
     */
    @JsonProperty(value = "cityId")
    private int cityId;

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
