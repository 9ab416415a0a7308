/*
 * Holds the fields for the categoryArticleList request path: guest, category, city and two
 * title-level IDs, plus startIndex and pageSize for paging. Every field is an int.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 点击栏目
 * **/
@RequestAnnotation(path = "article/categoryArticleList.action")
public class DiscoveryColumnRequest extends LFBaseRequest {

    public  int    guestId;

    public  int    categoryId;

    public  int    cityId;

    public  int    pageSize;

    public  int    startIndex;

    public  int    oneTitleId;

    public  int    twoTitleId;
}
