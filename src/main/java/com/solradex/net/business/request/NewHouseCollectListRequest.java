/*
 * Pages a guest's collected new houses via newHouse/collectList.rest, starting at pageId 0 with 10
 * per page; guestId stays 0 until assigned.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "newHouse/collectList.rest")
public class NewHouseCollectListRequest extends LFBaseRequest {
    public int guestId;
    public int pageId = 0;
    public int pageSize = 10;

}
