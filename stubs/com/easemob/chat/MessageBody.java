/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.chat.MessageBody, which no registry serves:
 * the content of a message.
 */
package com.easemob.chat;

public abstract class MessageBody {

    MessageBody() {
    }
}
