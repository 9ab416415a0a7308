/*
 * Holds the fields for the addLogByReceiveTransmittedMeg request path: a guest ID, an IM agent ID
 * and a content string, each behind a getter and setter pair.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 *记录转入待接单的人的guestId以及ImAgentId
 * **/
@RequestAnnotation(path = "im/addLogByReceiveTransmittedMeg.rest")
public class AddLogReTranMegReq extends LFBaseRequest {

    /**
     * guestId is a protected boxed Long, so it stays null until setGuestId runs, and subclasses
     * can reach it directly.
     */
    protected Long guestId;

    private String imAgentId;

    private String content; //转入的用户手机号


    public Long getGuestId() {
        return guestId;
    }

    public String getImAgentId() {
        return imAgentId;
    }

    public String getContent() {
        return content;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
