/*
 * Sends a city id and a page size to the annotated path. It has no offset or page number, so the
 * request carries no way to ask for a later page.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * New houses recommended in a city.
 */
@RequestAnnotation(path = "newHouse/getRecommendNewHouseList.rest")
public class NewHouseRecommendRequest extends LFBaseRequest {

    private int cityId;

    private int pageSize;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
