/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.chat.EMGroupManager, which no registry serves.
 * The chat server cannot be had: the groups are those with a conversation in memory on this
 * device, and leaving one drops its conversation.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * The groups live in memory already; nothing to load.
     */
    public void loadAllGroups() {
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        if (!EMChatManager.getInstance().removeGroupConversation(groupId)) {
            throw new EaseMobException("not a member of group " + groupId);
        }
    }
}
