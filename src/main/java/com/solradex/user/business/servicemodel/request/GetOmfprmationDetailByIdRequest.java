/*
 * Request for the information/getInformationById.rest endpoint, sending a guest id and a message
 * id.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "information/getInformationById.rest")
public class GetOmfprmationDetailByIdRequest extends LFBaseRequest {
    private Long guestId;
    /**
     * A primitive long, so an unset id is sent as 0, while guestId can be null.
     */
    private long msgId;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
