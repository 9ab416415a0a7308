/*
 * Request model for one city's subway line list, keyed by a public cityId, with the loading
 * indicator turned off.
 */
package com.solradex.user.business.servicemodel.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * @Description: 获取地铁数据请求model
 */
@RequestConfig(path = "siteSearch/getSubWayLineMsgAllByCity.rest")
public class MetroBaseInfoRequest extends LFBaseRequest{

    public int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
