/*
 * Screen contract for a group chat: it supplies the group id, receives the loaded ImGroup and chat
 * reminders, sends video and handles an invalid group.
 */
package com.solradex.im.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.model.im.ChatRemind;

public interface IGroupChatUI extends IUi {
    String getImGroupId();

    void getImChatGroupMsg(ImGroup imGroup);

    void sendVideoMsg(String videoPath, String coverPath, int length);

    void addChatRemind(ChatRemind chatRemind);

    void chatGroupInvalid();
}
