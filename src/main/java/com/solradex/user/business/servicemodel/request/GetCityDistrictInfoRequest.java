/*
 * Request model for the district list path. It carries one cityId, sent under the JSON key cityId,
 * and turns the loading indicator off.
 */
package com.solradex.user.business.servicemodel.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * @Description: 请求所有的city district信息
 */
@RequestConfig(path = "siteSearch/getDistrictsMsgAll.rest")
public class GetCityDistrictInfoRequest extends LFBaseRequest{

    /**
     * Stays 0 until setCityId is called.
     */
    @JsonProperty("cityId")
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
