/*
 * Request parameters for one page of the guest's viewing records. Pages are picked by pageId
 * rather than by an offset as in CouponListRequest. The guest id is a long, and all fields stay 0
 * unless set.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The guest's new-house viewing records, one page at a time.
 */
@RequestAnnotation(path = "newHouse/getNewHouseSeeRecordList.rest")
public class NewRecordRequest extends LFBaseRequest {

    private long guestId;

    private int pageId;

    private int pageSize;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
