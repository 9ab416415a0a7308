/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMTextMessageBody, which
 * cannot be loaded here: the body of a text message.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    /**
     * Package-private here, unlike the SDK, whose public constructor lets app code build a text
     * body itself.
     */
    EMTextMessageBody(String message) {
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
