/*
 * Lets the chat list add its own row kinds: how many there are, which kind a message is, and which
 * row shows it.
 */
package com.solradex.base.component.im.base.biz.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
