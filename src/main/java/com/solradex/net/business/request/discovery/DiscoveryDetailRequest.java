/*
 * Holds an article ID, a city, a guest and a show-type flag for the getWKHybirdArticleDetail
 * request path.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "information/getWKHybirdArticleDetail.rest")
public class DiscoveryDetailRequest extends LFBaseRequest {

    public long articleId;              //发布文章的ID

    public long cityId;

    /**
     * guestId is a primitive long, so when left unset it stays 0 rather than null.
     */
    public long guestId;                //我的收藏或者分享  才有

    public int articleDetailShowType;   //0是精选过来的，1为运营推送
}
