/*
 * Asks siteSearch/getHouseListBySubWay.rest for houses along one subway line in a city, with the
 * loading flag off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * cityId defaults to 0 and subwayLine to null until a caller assigns them.
 */
@RequestAnnotation(path = "siteSearch/getHouseListBySubWay.rest")
public class HouseListBySubWayRequest extends LFBaseRequest {
    /**
     * 城市Id
     */
    public int cityId;
    /**
     * 地铁线
     */
    public String subwayLine;

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
