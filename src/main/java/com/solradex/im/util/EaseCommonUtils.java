/*
 * Maps the chat screen's integer chat type to the chat client's conversation type.
 */
package com.solradex.im.util;

import com.hyphenate.chat.EMConversation;
import com.solradex.im.constant.EaseConstant;

/**
 * Chat helpers shared by the chat screens.
 */
public class EaseCommonUtils {

    /**
     * @param chatType 1 single chat, 2 group chat (as the chat screen's "chatType")
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        // Any value other than CHAT_TYPE_GROUP, including 0 or an unknown code, falls back to a
        // single chat.
        return chatType == EaseConstant.CHAT_TYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }
}
