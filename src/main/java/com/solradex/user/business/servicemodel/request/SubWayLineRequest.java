/*
 * Requests the subway line groups of one city from the annotated path, keyed by a primitive int
 * city id. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 显示地铁线路组
 */
@RequestAnnotation(path = "siteSearch/getSubWayLineByCity.rest")
public class SubWayLineRequest extends LFBaseRequest {
    public int cityId;//城市id


    @Override
    public boolean isShowLoading() {
        return false;
    }
}
