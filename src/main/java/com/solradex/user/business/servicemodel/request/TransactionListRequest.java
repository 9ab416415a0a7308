/*
 * Requests a guest's transaction detail list within one city at the annotated path. Both ids are
 * private primitives reached through getters and setters, so an id that is never set holds 0
 * rather than null.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 交易记录列表
 */

@RequestAnnotation(path = "houseBuyerTransaction/queryTransactionDetailList.rest")
public class TransactionListRequest extends LFBaseRequest {


    private int cityId;
    private long guestId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }
}
