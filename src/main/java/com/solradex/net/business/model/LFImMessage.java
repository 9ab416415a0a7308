package com.solradex.net.business.model;

/**
 * IM 消息
 *
 */
public class LFImMessage {

    /**
     * 接收方用户名
     */
    public String toChatUserName;

    /**
     * 发送方用户名
     */
    public String fromChatUserName;
    /**
     * 消息状态类型
     */
    public String statusType;

}
