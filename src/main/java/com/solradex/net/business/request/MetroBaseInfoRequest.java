/*
 * Asks for subway lines and stations by city via siteSearch/getSubWayLineMsgAllByCity.rest; cityId
 * is public and settable, with no getter.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 地铁基本信息（所有线路、站点）
 */
@RequestAnnotation(path = "siteSearch/getSubWayLineMsgAllByCity.rest")
public class MetroBaseInfoRequest extends LFBaseRequest {

    public int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
