/*
 * Request for the siteSearch subway-lines-by-city path, keyed by a public cityId and opting out of
 * the base loading display.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "siteSearch/getSubWayLineMsgAllByCity.rest")
public class MetroBaseInfoRequest extends LFBaseRequest {
    public int cityId;

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
