/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.chat.CmdMessageBody, which no registry serves:
 * the body of a command (pass-through) message, its action.
 */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;
}
