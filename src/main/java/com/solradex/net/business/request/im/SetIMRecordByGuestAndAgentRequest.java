/*
 * Carries the pair of ids for the annotated path, both longs that stay 0 unless set. Nothing here
 * checks that either was given before the request is sent.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Records that a guest and an agent started a chat.
 */
@RequestAnnotation(path = "im/setIMRecordByGuestAndAgent.rest")
public class SetIMRecordByGuestAndAgentRequest extends LFBaseRequest {

    private long guestId;

    private long agentId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }
}
