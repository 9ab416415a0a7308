/*
 * Carries paging values, the guest id and the sub-estate id for fetching one page of comments, at
 * the path its annotation names.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 楼盘点评列表: one page of an estate's comments, offset counted in rows; guestId marks which
 * comments the current user has voted on.
 */
@RequestAnnotation(path = "house/getEstateCommentList.rest")
public class GetEstateCommentListRequest extends LFBaseRequest {

    /**
     * A row count, not a page number: with pageSize 10, the third page starts at offset 20.
     */
    private int offset;
    private int pageSize;
    private long guestId;
    /**
     * A string id, unlike guestId, which is a long.
     */
    private String subEstateId;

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

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }
}
