/*
 * Paged request for the information/getSystemInformationListByType.rest endpoint. offset and
 * pageSize select a window of results, and systemType selects the list kind, either set directly
 * or through the two change2 shortcuts.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "information/getSystemInformationListByType.rest")
public class GetSystemInformationListByTypeRequest extends LFBaseRequest {
    private Long guestId;
    /**
     * Defaults to 0 with a page size of 10, so an untouched request asks for the first ten
     * entries.
     */
    private int offset = 0;
    private int pageSize = 10;
    private int systemType;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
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

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    /**
     * Shortcut that sets systemType to 1. Together with setSystemType and change2ChatGroupInvi,
     * whichever is called last decides the value.
     */
    public void change2SystemType() {
        systemType = 1;
    }

    //群通知
    public void change2ChatGroupInvi() {
        // Sets systemType to 3.
        systemType = 3;
    }
}
