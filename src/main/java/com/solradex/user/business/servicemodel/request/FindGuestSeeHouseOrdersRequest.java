/*
 * Pages through a guest's see-house orders in a city at orderHouse/findGuestSeeHouseOrders.rest,
 * starting at page id 0 with 10 per page unless changed.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/findGuestSeeHouseOrders.rest")
public class FindGuestSeeHouseOrdersRequest extends LFBaseRequest {
    @Override
    public boolean isShowLoading() {
        return false;
    }

    public Long guestId;
    public int pageSize = 10;
    public int cityId;
    public int pageId = 0;
}
