/*
 * Holds an article ID, comment text, the commenting guest's ID and an image byte array for the
 * commentWKHybirdArticle request path.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 讨论页面添加评论
 * **/
@RequestAnnotation(path = "information/commentWKHybirdArticle.rest")
public class DiscoveryAddCommentRequest extends LFBaseRequest {

    public long articleId;              //发布文章的ID

    public String commentContent;

    public long guestId;

    public byte[] headFileByte;
}
