/*
 * Header data for a chat conversation: group and system information, the housing intent, the group
 * members and the basic data of the agents.
 */
package com.solradex.net.business.model.im;

import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.ImGroup;

import java.util.List;

public class ConversationMsgInfo {
    private static final int HAS_INTEREST = 1;
    public InformationModel imGroupInformation;//当前会话的信息（消息类型为push，出价等）
    public InformationModel systemInformation;
    public HousingSelectionModel housingSelection;//当前意向信息实体Model
    public int isInterestRecord;//表示当前意向信息1 有意向信息，2 无意向信息
    public List<ImGroup> imGroupList;//当前的群成员集合；
    public List<AgentBasicsModel> simpleAgentList;// 当前经纪人信息属性（头像，名字，IMId)

    /**
     * True only when the flag is 1; the value 2, or the default 0 when it was never set, gives
     * false.
     */
    public boolean hasInterestRecord() {
        return isInterestRecord == HAS_INTEREST;
    }
}
