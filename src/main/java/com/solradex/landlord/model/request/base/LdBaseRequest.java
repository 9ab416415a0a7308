/*
 * Request object that carries one city id and is tagged with the base-data path. cityId stays 0
 * until setCityId is called.
 */
package com.solradex.landlord.model.request.base;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 基础信息请求
 */
@RequestAnnotation(path = "base/getBaseDataByCityId.rest")
public class LdBaseRequest extends LFBaseRequest {

    int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

}
