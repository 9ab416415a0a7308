/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMGroupManager, which
 * cannot be loaded here. The chat server cannot be had: a group is known on this device once it
 * has a group conversation in memory, and no group event ever reaches the registered listeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private final EMChatManager chatManager;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    public EMGroup getGroup(String groupId) {
        EMConversation conversation = chatManager.getConversation(groupId, EMConversation.EMConversationType.GroupChat, false);
        boolean isGroup = conversation != null && conversation.getType() == EMConversation.EMConversationType.GroupChat;
        return isGroup ? new EMGroup(groupId) : null;
    }

    /**
     * The groups live in memory already; nothing to load.
     */
    public void loadAllGroups() {
    }
}
