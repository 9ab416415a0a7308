/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.chat.EMConversation, which no registry serves:
 * the messages exchanged with one user or group, oldest first, all held in memory on this device.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String username;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String username, EMConversationType type) {
        this.username = username;
        this.type = type;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public String getUserName() {
        return username;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean getIsGroup() {
        return type == EMConversationType.GroupChat;
    }

    /**
     * A copy of the messages, oldest first.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * The message at the position, which from then on counts as read.
     */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        message.unread = false;
        return message;
    }
}
