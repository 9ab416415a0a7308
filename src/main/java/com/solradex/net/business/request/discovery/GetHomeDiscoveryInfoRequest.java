/*
 * Holds a guest ID and a city ID for the getIndexFixedCategoryInfo request path. Both are
 * primitive longs that default to 0.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/***
 * 获取首页发现信息
 */
@RequestAnnotation(path = "information/getIndexFixedCategoryInfo.rest")
public class GetHomeDiscoveryInfoRequest extends LFBaseRequest {

    public long  guestId;

    public long  cityId;
}
