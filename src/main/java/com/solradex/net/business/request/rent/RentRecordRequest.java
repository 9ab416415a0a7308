/*
 * Request bean whose two parameters, guestId and agentId, sit in private fields with a getter and
 * setter each, on top of LFBaseRequest.
 */
package com.solradex.net.business.request.rent;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The guest's rent viewing records, optionally with one agent.
 */
@RequestAnnotation(path = "rentHouse/getSeeRentRecordList.rest")
public class RentRecordRequest extends LFBaseRequest {

    private long guestId;

    /**
     * An int, unlike the long guestId; it stays 0 unless set.
     */
    private int agentId;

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
}
