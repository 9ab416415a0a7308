/*
 * ChatGroupMenberPresent reads getImGroupId to build its request, calls stopRefresh after each
 * response, and passes non-null member data to fillData.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.servicemodel.response.GetImGroupPeopleListResponse;

/**
 * 用户-IM聊天-群成员 UI接口
 */
public interface IChatGroupMenberUI extends IUi{
        void stopRefresh();
        void fillData(GetImGroupPeopleListResponse.GroupMemberResponse data);
        String getImGroupId();
}
