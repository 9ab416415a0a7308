package com.solradex.im.base.ui;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.solradex.im.widget.chatrow.EaseCustomChatRowProvider;

/**
 * some simple operations you need to implements
 */
public interface EaseChatFragmentListener {

    /**
     * set msg attribute before sending
     */
    void onSetMessageAttributes(EMMessage message);

    /**
     * click event on the extend menu
     */
    boolean onExtendMenuItemClick(int itemId, View view);

    /**
     * click event on the receiver's avatar icon
     */
    void onReceiveAvatarClick(String username, EMMessage message);

    /**
     * introduce custom msgrow
     *
     * @return EaseCustomChatRowProvider
     */
    EaseCustomChatRowProvider onSetCustomChatRowProvider();

    /**
     * click event on msg
     */
    boolean onMessageBubbleClick(EMMessage message);

    /**
     * long click event on msg
     */
    void onMessageBubbleLongClick(EMMessage message);

    /**
     * called after a txt msg is sent
     * @param content message content
     */
    void onSendMessage(String content);

    /**
     * click event on user's avatar icon
     */
    void onSendAvatarClick(String username, EMMessage message);

    /**
     * click event on customer service's avatar icon
     */
    void onReceiveAvatarClick();

    boolean onUserRemove();
}
