/*
 * Holds an article ID, an int operation type and a guest ID for the updateWKHybirdArticle request
 * path.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 发现->文章详情->点赞
 * **/
@RequestAnnotation(path = "information/updateWKHybirdArticle.rest")
public class DiscoveryThumbsUpRequest extends LFBaseRequest {

    public long articleId;          //文章ID

    public int oprateType;         //操作类型

    public long guestId;            //客人ID


}
