/*
 * Request parameters for the annotated message path, filled through setters. receiver and message
 * are strings that stay null until set. type is a plain int, so an unset request carries 0, which
 * is neither chat type, and no value is checked here.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Reports a chat message to the backend: receiver, chat type (1 single, 2 group) and the reported text.
 */
@RequestAnnotation(path = "im/sendRCSMsg.rest")
public class ImRCSMsgRequest extends LFBaseRequest {

    private String receiver;

    private int type;

    private String message;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
