/*
 * Holds a guest ID and a message ID for the getInformationById request path. Both are primitive
 * longs that default to 0 until their setters run.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "information/getInformationById.rest")
public class SystemMsgDetailRequest extends LFBaseRequest {
    private long guestId;

    private long msgId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
