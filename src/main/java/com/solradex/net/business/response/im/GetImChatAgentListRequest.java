/*
 * Request bean with one parameter, the guest id, kept as a long with a getter and setter; left
 * unset it is 0.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Agents the guest chats with.
 */
@RequestAnnotation(path = "im/getImChatAgentList.rest")
public class GetImChatAgentListRequest extends LFBaseRequest {

    private long guestId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }
}
