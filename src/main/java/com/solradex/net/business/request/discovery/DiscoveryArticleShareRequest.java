/*
 * Holds what the getWKHybirdShareInfo request path needs to share one item, with city and two
 * subtitle-level IDs as context.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/***
 * 文章详情分享
 *
 */
@RequestAnnotation(path = "information/getWKHybirdShareInfo.rest")
public class DiscoveryArticleShareRequest extends LFBaseRequest {

    /**
     * shareType decides whether relationId is read as an article ID or an activity ID.
     */
    public long relationId;                             //文章或活动ID

    public int shareType;                               //0代表文章 ，1代表活动

    /**
     * Unlike the numeric IDs here, themeId is a String and stays null until set.
     */
    public String themeId;                              //发现服务版型ID,调用第一次接口时返回

    public long  cityId;

    public long firstSubTitleId;

    public long secondSubTitleId;
}
