/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.chat.EMChatManager, which no registry serves.
 * The chat server cannot be had: the logged-in user, the conversations and the messages are kept
 * in memory on this device; login accepts the account given and the client counts as connected
 * while a user is logged in. Messages from the other side arrive only through receiveMessage,
 * which tests call.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.Hashtable;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private volatile String currentUser;
    private volatile String currentUserNick;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(1, "user name or password is empty");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /**
     * Keeps the nickname for the logged-in user; false when nobody is logged in.
     */
    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    /**
     * The live table of conversations by id; lock it while iterating.
     */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String username) {
        return conversation(username, EMConversation.EMConversationType.Chat);
    }

    /**
     * The conversations live in memory already; nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * Test entry: delivers a message from the other side to the logged-in user. The message is
     * built with EMMessage.createTxtSendMessage addressed to the conversation it belongs to: the
     * sender for a one-to-one message, or a group, which makes it a group message. It arrives as
     * sent by {@code from}, unread, and is stored in that conversation.
     */
    public void receiveMessage(String from, EMMessage message) {
        if (currentUser == null) {
            throw new IllegalStateException("no user is logged in to receive messages");
        }
        message.direct = EMMessage.Direct.RECEIVE;
        message.group = !from.equals(message.to);
        message.from = from;
        if (!message.group) {
            message.to = currentUser;
        }
        message.unread = true;
        message.msgTime = System.currentTimeMillis();
        EMConversation.EMConversationType type = message.group
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        conversation(message.getUserName(), type).appendMessage(message);
    }

    String currentUser() {
        return currentUser;
    }

    boolean removeGroupConversation(String groupId) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(groupId);
            if (conversation == null || !conversation.getIsGroup()) {
                return false;
            }
            conversations.remove(groupId);
            return true;
        }
    }

    private EMConversation conversation(String username, EMConversation.EMConversationType type) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username, type);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }
}
