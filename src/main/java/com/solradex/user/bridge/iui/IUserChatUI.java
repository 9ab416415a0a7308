/*
 * Chat screen contract: the view exposes its IM id, group id, group-chat flag and int-valued menu
 * and agent types, and accepts agent data, group messages, video sends, menu hiding and a
 * group-invalid notice.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.model.record.AgentModel;
import com.solradex.user.business.servicemodel.response.GetGroupMessageByImGroupIdResponse;

/**
 * 用户-IM聊天 UI接口
 */
public interface IUserChatUI extends IUi{
    void hideExtendMenu();
    void fillData(AgentModel agent);
    void sendVideoMessageO(String agentImId, String filepath,int length);
    int isVideoOnLineExtendMenu();
    int isVideoExtendMenu();
    int getSystemAgentType();
    void getImChatGroupMsg(GetGroupMessageByImGroupIdResponse response);
    String getImId();
    String getImGroupId();
    boolean isImChatGroup();
    void chatGroupInvalid();
}
