/*
 * Shared keys and codes for chat screens and message extensions. The int values mark chat type and
 * entry source, and the strings name intent extras or message attributes.
 */
package com.solradex.im.constant;

public class EaseConstant {

    /**
     * Chat type codes; the chat type extra carries one of these two ints.
     */
    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    /**
     * 是否为大表情消息
     */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    /**
     * 在消息列表扩展中自定义字段，是否是语音或视频通类型的消息
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * Companion flag to MESSAGE_ATTR_IS_VOICE_CALL, read from the same message extension.
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    /**
     * 聊天入口来源
     */
    public static final String EXTRA_CHAT_FROM = "chatFrom";
    /**
     * 聊天入口来源：推送
     */
    public static final int CHAT_PAGE_FROM_PUSH = 99;
    /**
     * Intent extra key whose value is CHAT_TYPE_SINGLE or CHAT_TYPE_GROUP.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    /**
     * 会话唯一标示
     */
    public static final String EXTRA_CHAT_IM_ID = "chatImId";
    /**
     * 会话是否暂时下线
     */
    public static final String EXTRA_CHAT_IM_OFFLINE = "chatImOffline";
    /**
     * 大表情图片名字
     */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    /**
     * Attribute key for the at-list on a message. MESSAGE_ATTR_VALUE_AT_MSG_ALL is a value stored
     * under that key, not a key itself.
     */
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
}
