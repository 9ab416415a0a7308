/*
 * Requests page pageId of a guest's saved new houses from newHouse/collectList.rest, 10 per page,
 * starting at page 0.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "newHouse/collectList.rest")
public class NewHouseCollectListRequest extends LFBaseRequest {
    public int pageId = 0;
    public int pageSize = 10;
    public int guestId;
}
