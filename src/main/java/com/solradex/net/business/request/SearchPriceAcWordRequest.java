/*
 * Same shape as SearchAcWordRequest but for the price path. Its field and accessors are spelled
 * keyword in lower case, so the getter is getKeyword rather than getKeyWord.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Price-page search suggestions for a keyword in a city.
 */
@RequestAnnotation(path = "housePrice/searchPriceAcWord.rest")
public class SearchPriceAcWordRequest extends LFBaseRequest {

    private int cityId;

    private String keyword;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
