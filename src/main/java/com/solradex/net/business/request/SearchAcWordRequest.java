/*
 * Pairs a city id with the typed keyword for the annotated path. The keyword is stored exactly as
 * given, with no trimming here, and is null until set.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Search suggestions for a keyword in a city.
 */
@RequestAnnotation(path = "siteSearch/searchAcWord.rest")
public class SearchAcWordRequest extends LFBaseRequest {

    private int cityId;

    private String keyWord;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
