/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.chat.TextMessageBody, which no registry
 * serves: the body of a text message.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String message;

    TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
