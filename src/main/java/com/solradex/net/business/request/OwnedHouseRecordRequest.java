/*
 * Pages a guest's orders via orderHouse/getGuestSecondHouseOrder.rest. guestId is a boxed Long
 * that stays null until set, and pageSize defaults to 10.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "orderHouse/getGuestSecondHouseOrder.rest")
public class OwnedHouseRecordRequest extends LFBaseRequest {

    public Long guestId;
    public int cityId;
    public int pageId;
    public int pageSize = 10;
}
