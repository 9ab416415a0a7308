/*
 * Holds startIndex and pageSize for paging, a city ID and a guest ID for the recommendList request
 * path; the numeric fields default to 0.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 *  发现页->精选
 * **/

@RequestAnnotation(path = "article/recommendList.action")
public class DiscoveryRecommendRequest extends LFBaseRequest {

    /**
     * 发现客户端请求接口，
     * 第一次请求guestId为-1，
     * 刷新页面时为guestId为加载第3,6,9页数据时有值
     * **/

    public int startIndex;

    public  int pageSize;

    public long cityId;

    public long guestId;

}
