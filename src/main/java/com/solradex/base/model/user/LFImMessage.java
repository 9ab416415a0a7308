package com.solradex.base.model.user;

/**
 * Fields are public and there are no accessors; all three are null until assigned.
 */
public class LFImMessage {
    /**
     * fromChatUserName:发送(房源经纪人)IM的用户名
     * toChatUserName:接收(C端)IM的用户名
     * statusType:消息状态 默认是 0 未读 1已读
     */
    public String fromChatUserName;
    public String toChatUserName;
    /**
     * Held as a String, not an int, so a status of 0 or 1 is compared as text.
     */
    public String statusType;
}
