/*
 * Asks for one page of a guest's rented-house favourites, using startIndex and pageSize for
 * paging.
 */
package com.solradex.net.business.request.rent;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 租房-租房收藏列表
 */
@RequestAnnotation(path = "rentHouseDetail/collectList.rest")
public class RentCollectListRequest extends LFBaseRequest {

    public long guestId;
    /**
     * startIndex and pageSize are primitive ints, so both stay 0 unless the caller sets them.
     */
    public int startIndex;
    public int pageSize;

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
