/*
 * Requests all subway lines and their stations' filter lists for one city id from the annotated
 * path. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 获取城市地铁线路信息、地铁站点下过滤器列表
 */
@RequestAnnotation(path = "siteSearch/getSubWayLineMsgAll.rest")
public class SubWayLineMsgAllRequest extends LFBaseRequest {

    public int cityId;

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
