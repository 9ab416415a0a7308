/*
 * Asks for the districts of one city at siteSearch/getDistrictsByCityId.rest. cityId is an int
 * left at 0 until set, and isShowLoading answers false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "siteSearch/getDistrictsByCityId.rest")
public class DistrictRequest extends LFBaseRequest {
    public int cityId;

    @Override
    public boolean isShowLoading() {
        return false;
    }


}
