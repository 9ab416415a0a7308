/*
 * Request parameters for the coupon list, set through setters before sending, with the target path
 * given by the class annotation. All three are primitives, so any not set go out as 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The guest's coupons, one page at a time.
 */
@RequestAnnotation(path = "wallet/getCouponList.rest")
public class CouponListRequest extends LFBaseRequest {

    private long guestId;

    private int offset;

    private int pageSize;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
