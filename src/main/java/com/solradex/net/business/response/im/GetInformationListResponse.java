/*
 * Response that keeps one ConversationMsgInfo in a private data field, reached only through its
 * getter and setter, with no other logic.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.im.ConversationMsgInfo;

public class GetInformationListResponse extends LFBaseResponse {

    private ConversationMsgInfo data;

    public ConversationMsgInfo getData() {
        return data;
    }

    public void setData(ConversationMsgInfo data) {
        this.data = data;
    }
}
