/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMMessageBody, which
 * cannot be loaded here: the content of a message.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {

    EMMessageBody() {
    }
}
