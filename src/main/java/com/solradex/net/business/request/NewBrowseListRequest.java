/*
 * Pages through viewed new houses via newHouse/getViewedNewHouseList.rest; paging starts at pageId
 * 0 with 10 per page.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "newHouse/getViewedNewHouseList.rest")
public class NewBrowseListRequest extends LFBaseRequest {
    public int pageId = 0;
    public int pageSize = 10;
}
