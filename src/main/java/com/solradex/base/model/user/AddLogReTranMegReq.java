/*
 * Request object bound by RequestAnnotation to the im/addLogByReceiveTransmittedMeg.rest path. It
 * carries a guest id, an imAgentId and a content string through plain getters and setters. guestId
 * is a boxed Long, so it may stay null.
 */
package com.solradex.base.model.user;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "im/addLogByReceiveTransmittedMeg.rest")
public class AddLogReTranMegReq extends LFBaseRequest {
    protected Long guestId;
    private String imAgentId;
    private String content;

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
