/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMChatManager, which
 * cannot be loaded here. The chat server cannot be had: conversations and messages are kept in
 * memory on this device. Sending stores the message in its conversation and, while a user is
 * logged in, marks it sent and tells the listeners it was delivered; logged out it is stored as
 * failed. Messages from the other side arrive only through receiveMessage and receiveCmdMessage,
 * which tests call.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * A copy of all conversations, keyed by conversation id.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    /**
     * Drops the conversation and its messages; false when there was none.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        // deleteMessages is ignored here: the messages always go with the conversation. The
        // Hyphenate SDK keeps them in its local database when the flag is false.
        return conversations.remove(id) != null;
    }

    /**
     * The conversations live in memory already; nothing to load.
     */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        String currentUser = EMClient.getInstance().currentUser();
        message.direct = EMMessage.Direct.SEND;
        message.from = currentUser;
        conversationOf(message).appendMessage(message);
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            return;
        }
        // All of this runs at once on the caller's thread, and delivery is reported straight away.
        // The Hyphenate SDK sends in the background and calls onMessageDelivered only when the
        // recipient's delivery receipt arrives.
        message.status = EMMessage.Status.SUCCESS;
        List<EMMessage> delivered = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDelivered(delivered);
        }
    }

    /**
     * Test entry: delivers a message from the other side to the logged-in user. The message is
     * built with one of the EMMessage.create...SendMessage calls, addressed to the conversation it
     * belongs to (the other user, or the group for a group message), and arrives as sent by
     * {@code from}: unread, stored in that conversation, and passed to onMessageReceived.
     */
    public void receiveMessage(String from, EMMessage message) {
        markReceived(from, message);
        conversationOf(message).appendMessage(message);
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
    }

    /**
     * Test entry: delivers a command (pass-through) message from {@code from}, built as for
     * receiveMessage; it is not stored and goes to onCmdMessageReceived.
     */
    public void receiveCmdMessage(String from, EMMessage message) {
        markReceived(from, message);
        message.setType(EMMessage.Type.CMD);
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onCmdMessageReceived(received);
        }
    }

    private void markReceived(String from, EMMessage message) {
        String currentUser = EMClient.getInstance().currentUser();
        if (currentUser == null) {
            throw new IllegalStateException("no user is logged in to receive messages");
        }
        message.direct = EMMessage.Direct.RECEIVE;
        message.from = from;
        if (message.chatType == EMMessage.ChatType.Chat) {
            message.to = currentUser;
        }
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        message.msgTime = System.currentTimeMillis();
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = message.chatType == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        return getConversation(message.getUserName(), type, true);
    }
}
