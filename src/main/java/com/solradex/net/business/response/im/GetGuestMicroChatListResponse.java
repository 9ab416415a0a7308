/*
 * Response that keeps one AgentBasicsModel in a private data field, read and written only through
 * its getter and setter.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;

public class GetGuestMicroChatListResponse extends LFBaseResponse {

    private AgentBasicsModel data;

    public void setData(AgentBasicsModel data) {
        this.data = data;
    }

    public AgentBasicsModel getData() {
        return data;
    }
}
