/*
 * Carries a city, a guest, a favorites flag and pageIndex/pageSize paging values for the
 * getWKHybirdArticleListData request path.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 发现详情->收藏
 * **/
@RequestAnnotation(path = "information/getWKHybirdArticleListData.rest")
public class DiscoveryCollectRequest extends LFBaseRequest {

    public int myFavorite;    //从个人中心跳转为1，其他为0

    public long   cityId;

    public  long  guestId;      // 我的收藏这个字段必填，

    public int pageIndex;

    public int pageSize;


}
