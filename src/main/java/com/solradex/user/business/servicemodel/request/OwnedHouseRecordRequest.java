/*
 * Sends a guest id and a city id to the annotated order-records path. guestId is a boxed Long and
 * may be null.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 业主卖房历史卖房记录看记录
 */
@RequestAnnotation(path = "orderHouse/getGuestSecondHouseOrder.rest")
public class OwnedHouseRecordRequest extends LFBaseRequest {
    public Long guestId;

    public int cityId;

}
