/*
 * Supplies custom chat rows: the number of extra row types, each message's type, and the row that
 * shows it.
 */
package com.solradex.im.business.base.biz.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
