/*
 * Public guestId and subEstateId form the pair for newHouse/collec.rest, and both default to 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 新房房源收藏  REQ
 */
@RequestAnnotation(path = "newHouse/collec.rest")
public class NewHouseCollectRequest extends LFBaseRequest {
    public int guestId;
    public int subEstateId;
}
