/*
 * Carries the guest's id and the paging values for the account detail list call, at the path its
 * annotation names. The fields are plain values with getters and setters.
 */
package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 账单明细, one page: offset is the page number, pageSize the rows per page.
 */
@RequestAnnotation(path = "wallet/getAccountDetailList.rest")
public class AccountDetailListRequest extends LFBaseRequest {

    private long guestId;
    private int offset;
    /**
     * Together with offset, this picks which slice of the list comes back; 0 until setPageSize is
     * called.
     */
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
