package com.solradex.net.business.request.rent;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The guest's rent viewing records, optionally with one agent; with a pageSize, a page (pageId
 * from 0) of each agent's houses.
 */
@RequestAnnotation(path = "rentHouse/getSeeRentRecordList.rest")
public class RentRecordRequest extends LFBaseRequest {

    private long guestId;

    private int agentId;

    private int pageId;

    private int pageSize;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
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
